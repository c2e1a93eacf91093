/*
 * Turns the engineer-info reply into a UserInfo: the data is cast to JSONObject,
 * JsonFields.getObject takes the nested object under EngineerUserInfo, and JsonMapper maps it. An
 * argument that is not a JSONObject throws ClassCastException at the cast.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class EngineerInfoParser extends ResponseHandler {

	final EngineerInfoTask engineerTask;

	EngineerInfoParser(final EngineerInfoTask task) {
		this.engineerTask = task;
	}

	@Override
	public Object parseContent(final Object data) {
		return parseEngineerInfo(data);
	}

	public UserInfo parseEngineerInfo(final Object data) {
		return JsonMapper.fromJson(UserInfo.class,
				JsonFields.getObject((JSONObject) data, "EngineerUserInfo"));
	}
}

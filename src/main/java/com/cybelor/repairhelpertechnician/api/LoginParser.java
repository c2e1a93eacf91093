/*
 * Maps the whole login reply object straight to a UserInfo with JsonMapper, with no nested field
 * unwrapped as in the engineer-info parser; data must be a JSONObject or the cast throws.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class LoginParser extends ResponseHandler {

	final LoginTask loginTask;

	LoginParser(final LoginTask task) {
		this.loginTask = task;
	}

	@Override
	public Object parseContent(final Object data) {
		return parseUser(data);
	}

	public UserInfo parseUser(final Object data) {
		return JsonMapper.fromJson(UserInfo.class, (JSONObject) data);
	}
}

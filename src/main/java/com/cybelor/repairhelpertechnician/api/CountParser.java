/*
 * Turns a response into an unread count: parseContent hands the data to parseCount, which reads
 * the "Count" field of the JSON object, passing 0 as the default.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONObject;

class CountParser extends ResponseHandler {

	CountParser(UnreadCountTask task) {
		this.task = task;
	}

	final UnreadCountTask task;

	@Override
	public Object parseContent(Object resultData) {
		return parseCount(resultData);
	}

	public Integer parseCount(Object resultData) {
		return JsonFields.getInt(((JSONObject) resultData), "Count", 0);
	}

}

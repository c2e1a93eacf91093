/*
 * Reads a status code for a CancelRequirementTask: parseContent delegates to parseStatus, which
 * takes the "Status" integer from the JSON object, passing 0 as the default.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONObject;

class StatusParser extends ResponseHandler {

	StatusParser(CancelRequirementTask task) {
		this.task = task;
	}

	final CancelRequirementTask task;

	@Override
	public Object parseContent(Object resultData) {
		return parseStatus(resultData);
	}

	public Integer parseStatus(Object resultData) {
		return JsonFields.getInt(((JSONObject) resultData), "Status", 0);
	}

}

/*
 * Reads the ProfileUrl string from the upload reply with JsonFields.getString, passing an empty
 * string as its last argument; UploadPhotoTask casts the returned Object back to String.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONObject;

class UploadPhotoParser extends ResponseHandler {

	final UploadPhotoTask uploadTask;

	UploadPhotoParser(final UploadPhotoTask task) {
		this.uploadTask = task;
	}

	@Override
	public Object parseContent(final Object data) {
		return parseProfileUrl(data);
	}

	public String parseProfileUrl(final Object data) {
		return JsonFields.getString((JSONObject) data, "ProfileUrl", "");
	}
}

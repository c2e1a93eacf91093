/*
 * Response handler for logout that drops the reply: parseContent passes the data to parseVoid,
 * which always returns null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class LogoutCallback extends ResponseHandler {

	final LogoutTask logoutTask;

	LogoutCallback(final LogoutTask task) {
		this.logoutTask = task;
	}

	@Override
	public Object parseContent(final Object data) {
		return parseVoid(data);
	}

	public Void parseVoid(final Object data) {
		return null;
	}
}

/*
 * Response handler for the first-open request that ignores the reply: parseContent hands the data
 * to parseVoid, which always returns null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class AppFirstOpenCallback extends ResponseHandler {

	final AppFirstOpenTask appFirstOpenTask;

	AppFirstOpenCallback(final AppFirstOpenTask task) {
		this.appFirstOpenTask = task;
	}

	@Override
	public Object parseContent(final Object data) {
		return parseVoid(data);
	}

	public Void parseVoid(final Object data) {
		return null;
	}
}

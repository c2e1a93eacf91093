/*
 * Ignores the reply: parseContent delegates to parseResult, which always returns null. The owning
 * task is only stored.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class MarkMessagesReadCallback extends ResponseHandler {

	MarkMessagesReadCallback(MarkMessagesReadTask task) {
		this.task = task;
	}

	final MarkMessagesReadTask task;

	@Override
	public Object parseContent(Object resultData) {
		return parseResult(resultData);
	}

	public Void parseResult(Object resultData) {
		return null;
	}

}

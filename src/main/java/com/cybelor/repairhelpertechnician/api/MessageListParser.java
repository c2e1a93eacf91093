/*
 * Maps a response into a list of MessageInfo objects: parseContent delegates to parseMessages,
 * which has JsonMapper build the list from the "Messages" entry of the result data.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.MessageInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import java.util.List;

class MessageListParser extends ResponseHandler {

	MessageListParser(MessageListTask task) {
		this.task = task;
	}

	final MessageListTask task;

	@Override
	public Object parseContent(Object resultData) {
		return parseMessages(resultData);
	}

	public List<MessageInfo> parseMessages(Object resultData) {
		return JsonMapper.parseList(MessageInfo.class,
				"Messages", resultData);
	}

}

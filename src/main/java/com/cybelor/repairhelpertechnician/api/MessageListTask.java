/*
 * Fetches one page of messages in the background. The task puts the message type and paging window
 * into a JSON request and wraps it with the session's package head. It then runs the request
 * through the callback's executor, where a MessageListParser turns the reply into a list.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.MessageInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MessageListTask extends RequestTask<Void, Void, List<MessageInfo>> {

	/**
	 * Sent as "Type". Type, start and length are fixed at construction, so each page needs a new
	 * task.
	 */
	private final int type;

	private final int start;

	private final int length;

	private final AppSession session;

	MessageListTask(RepairRepository repository, RequestHandler callback,
			int type, int start, int length, AppSession session) {
		super(callback);
		this.owner = repository;
		this.type = type;
		this.start = start;
		this.length = length;
		this.session = session;
	}

	final RepairRepository owner;

	@Override
	protected List<MessageInfo> doInBackground(Void... params) {
		return fetchMessages(params);
	}

	protected List<MessageInfo> fetchMessages(Void... params) {
		List<MessageInfo> messages = null;
		try {
			MessageListParser parser = new MessageListParser(this);
			JSONObject requestData = new JSONObject();
			try {
				requestData.put("Type", type);
				requestData.put("Start", start);
				requestData.put("Length", length);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An ApiException from building or executing the packet goes to setError with code 1,
			// and the method returns null instead of a list.
			JSONObject packet = PacketBuilder.buildPacket(session.getPackageHead(),
					requestData);
			messages = (List) callback.getExecutor().execute(packet, parser);
		} catch (ApiException e) {
			setError(e, 1);
		}
		return messages;
	}

}

/*
 * Copies the pids into a JSON array under Messages, wraps it with the session's package head and
 * sends it on the handler's executor with a MarkMessagesReadCallback. The task always returns null
 * and reports an ApiException through setError with code 1.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MarkMessagesReadTask extends RequestTask<Void, Void, Void> {

	private final List messagePids;
	private final AppSession session;

	MarkMessagesReadTask(RepairRepository repository, RequestHandler callback,
			List messagePids, AppSession session) {
		super(callback);
		this.owner = repository;
		this.messagePids = messagePids;
		this.session = session;
	}

	final RepairRepository owner;

	@Override
	protected Void doInBackground(Void... params) {
		return markMessagesRead(params);
	}

	protected Void markMessagesRead(Void... params) {
		try {
			MarkMessagesReadCallback resultCallback = new MarkMessagesReadCallback(this);
			JSONObject requestData = new JSONObject();
			JSONArray pids = new JSONArray();
			// Every element must be a String, or the cast throws a ClassCastException that is not
			// caught here. An empty list sends an empty array, and a null list throws
			// NullPointerException.
			for (Object o : messagePids) {
				String pid = (String) o;
				pids.put(pid);
			}

			try {
				requestData.put("Messages", pids);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject requestMessage = PacketBuilder.buildPacket(
					session.getPackageHead(), requestData);
			callback.getExecutor().execute(requestMessage, resultCallback);
		} catch (ApiException e) {
			setError(e, 1);
		}
		return null;
	}

}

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

	private final List messages;
	private final AppSession config;

	MarkMessagesReadTask(RepairRepository repository, RequestHandler callback,
			List messages, AppSession config) {
		super(callback);
		this.owner = repository;
		this.messages = messages;
		this.config = config;
	}

	final RepairRepository owner;

	@Override
	protected Void doInBackground(Void... params) {
		return sendMessages(params);
	}

	protected Void sendMessages(Void... params) {
		try {
			SendMessagesCallback resultCallback = new SendMessagesCallback(this);
			JSONObject requestData = new JSONObject();
			JSONArray packet = new JSONArray();
			for (Object o : messages) {
				String message = (String) o;
				packet.put(message);
			}

			try {
				requestData.put("Messages", packet);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject resquestMessage = PacketBuilder.buildPacket(
					config.getPackageHead(), requestData);
			callback.getExecutor().execute(resquestMessage, resultCallback);
		} catch (ApiException e) {
			setError(e, 1);
		}
		return null;
	}

}

/*
 * Sends the pid under Pid, wrapped with the session's package head, through the handler's
 * executor, and returns the result cast to Integer, parsed by a StatusParser. status starts null
 * and stays null when an ApiException is passed to setError with code 1.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class CancelRequirementTask extends RequestTask<Void, Void, Integer> {

	private final String pid;
	private final AppSession session;

	CancelRequirementTask(RepairRepository repository, RequestHandler callback,
			String pid, AppSession session) {
		super(callback);
		this.owner = repository;
		this.pid = pid;
		this.session = session;
	}

	final RepairRepository owner;

	@Override
	protected Integer doInBackground(Void... params) {
		return cancelRequirement(params);
	}

	protected Integer cancelRequirement(Void... params) {
		Integer status = null;
		try {
			StatusParser parser = new StatusParser(this);
			JSONObject requestData = new JSONObject();
			try {
				// A failing put is only printed; the request is then sent with an empty body.
				requestData.put("Pid", pid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject packet = PacketBuilder.buildPacket(session.getPackageHead(),
					requestData);
			status = (Integer) callback.getExecutor().execute(packet, parser);
		} catch (ApiException e) {
			setError(e, 1);
		}
		return status;
	}

}

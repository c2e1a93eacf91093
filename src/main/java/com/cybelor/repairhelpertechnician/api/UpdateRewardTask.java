/*
 * Sends the pid under RequirementPid, not Pid as the other requirement tasks do, together with
 * Reward, wrapped with the session's package head, on the handler's executor. A VoidResultCallback
 * parses the reply, and the task always returns null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateRewardTask extends RequestTask<Void, Void, Void> {

	private final String pid;
	private final Double reward;
	private final AppSession session;

	UpdateRewardTask(RepairRepository repository, RequestHandler callback,
			String pid, Double reward, AppSession session) {
		super(callback);
		this.owner = repository;
		this.pid = pid;
		this.reward = reward;
		this.session = session;
	}

	final RepairRepository owner;

	@Override
	protected Void doInBackground(Void... params) {
		return submitReward(params);
	}

	protected Void submitReward(Void... params) {
		try {
			VoidResultCallback resultCallback = new VoidResultCallback(this);
			JSONObject requestData = new JSONObject();
			try {
				requestData.put("RequirementPid", pid);
				// With a null reward the body carries only RequirementPid, since put with a null
				// value removes the key.
				requestData.put("Reward", reward);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject packet = PacketBuilder.buildPacket(session.getPackageHead(),
					requestData);
			callback.getExecutor().execute(packet, resultCallback);
		} catch (ApiException e) {
			setError(e, 1);
		}
		return null;
	}

}

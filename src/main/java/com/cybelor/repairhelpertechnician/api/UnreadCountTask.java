/*
 * Sends a packet made from the session's package head with a null body through the handler's
 * executor. It returns the result cast to Integer, parsed by a CountParser.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONObject;

class UnreadCountTask extends RequestTask<Void, Void, Integer> {

	private final AppSession session;

	UnreadCountTask(RepairRepository repository, RequestHandler callback,
			AppSession session) {
		super(callback);
		this.owner = repository;
		this.session = session;
	}

	final RepairRepository owner;

	@Override
	protected Integer doInBackground(Void... params) {
		return fetchCount(params);
	}

	/**
	 * Kept in a field, so on an ApiException fetchCount returns whatever the field held before,
	 * which is null on a first run.
	 */
	Integer count = null;

	protected Integer fetchCount(Void... params) {
		try {
			CountParser parser = new CountParser(this);
			JSONObject packet = PacketBuilder.buildPacket(session.getPackageHead(),
					null);
			count = (Integer) callback.getExecutor().execute(packet, parser);
		} catch (ApiException e) {
			setError(e, 1);
		}
		return count;
	}

}

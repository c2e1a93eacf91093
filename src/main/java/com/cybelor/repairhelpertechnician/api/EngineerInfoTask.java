/*
 * Background task that asks for one engineer's details: it puts the engineer id into a JSON body,
 * wraps it with the session head read at run time, posts it through the handler's executor and
 * returns the UserInfo that EngineerInfoParser builds. An ApiException is passed to setError and
 * null is returned.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class EngineerInfoTask extends RequestTask<Void, Void, UserInfo> {

	final UserApi owner;
	private final String engineerPid;
	private final AppSession session;

	EngineerInfoTask(final UserApi owner,
			final RequestHandler<Void, Void, UserInfo> handler,
			final String engineerPid, final AppSession session) {
		super(handler);
		this.owner = owner;
		this.engineerPid = engineerPid;
		this.session = session;
	}

	@Override
	protected UserInfo doInBackground(final Void... params) {
		try {
			final EngineerInfoParser parser = new EngineerInfoParser(this);
			final JSONObject body = new JSONObject();
			try {
				// With a null engineerPid, org.json adds no key and the body goes out empty; a
				// JSONException is only printed and the request is still sent.
				body.put("EngineerPid", this.engineerPid);
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			return (UserInfo) this.callback.getExecutor()
					.execute(
							PacketBuilder.buildPacket(
									this.session.getPackageHead(), body), parser);
		} catch (final ApiException e) {
			setError(e, 1);
		}
		return null;
	}
}

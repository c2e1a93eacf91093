/*
 * Background task for login: it gets the UserName and Password body from UserApi.buildLoginBody,
 * wraps it with the session head read at run time, and posts it through the handler's executor.
 * LoginParser's result is cast to UserInfo and returned, while an ApiException goes to setError
 * and null is returned.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONObject;

class LoginTask extends RequestTask<Void, Void, UserInfo> {

	final UserApi owner;
	private final String userName;
	private final String password;
	private final AppSession session;

	LoginTask(final UserApi owner,
			final RequestHandler<Void, Void, UserInfo> handler,
			final String userName, final String password,
			final AppSession session) {
		super(handler);
		this.owner = owner;
		this.userName = userName;
		this.password = password;
		this.session = session;
	}

	@Override
	protected UserInfo doInBackground(final Void... params) {
		try {
			// The body is built on the background thread after the task starts, from the strings
			// captured in the constructor.
			final JSONObject body = this.owner.buildLoginBody(this.userName,
					this.password);
			final LoginParser parser = new LoginParser(this);
			return (UserInfo) this.callback.getExecutor().execute(
					PacketBuilder.buildPacket(this.session.getPackageHead(),
							body), parser);
		} catch (final ApiException e) {
			setError(e, 1);
		}
		return null;
	}
}

/*
 * Background task for logout: it posts a packet with no body and the stored head through the
 * handler's executor and discards the parsed result. Unlike the other tasks here, doInBackground
 * never reads the session, so later changes to the session do not reach this request. Errors go to
 * setError, and null is returned either way.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.PackageHead;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

class LogoutTask extends RequestTask<Void, Void, Void> {

	final UserApi owner;
	private final AppSession session;
	// Taken when the task is made: the callers reset the session right after starting it.
	private final PackageHead head;

	LogoutTask(final UserApi owner,
			final RequestHandler<Void, Void, Void> handler,
			final AppSession session) {
		super(handler);
		this.owner = owner;
		this.session = session;
		this.head = session.getPackageHead();
	}

	@Override
	protected Void doInBackground(final Void... params) {
		try {
			LogoutCallback callback = new LogoutCallback(this);
			this.callback.getExecutor().execute(
					PacketBuilder.buildPacket(this.head,
							null), callback);
		} catch (final ApiException e) {
			setError(e, 1);
		}
		return null;
	}
}

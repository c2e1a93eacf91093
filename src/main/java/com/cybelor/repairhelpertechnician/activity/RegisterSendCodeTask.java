/*
 * Request handler for sending the registration code; it passes the context to the base class and
 * keeps the RegisterActivity, but only the base class reacts to the outcome.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class RegisterSendCodeTask extends RequestHandler<Void, Void, Void> {
	final RegisterActivity activity;

	RegisterSendCodeTask(RegisterActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Success leaves the registration screen unchanged.
	 */
	@Override
	public void onSuccess(Void result) {
	}
}

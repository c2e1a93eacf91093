package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class RegisterEmptyTask extends RequestHandler<Void, Void, Void> {
	final RegisterActivity activity13;

	RegisterEmptyTask(RegisterActivity activity, BaseActivity context) {
		super(context);
		activity13 = activity;
	}

	/**
	 * Success leaves the registration screen unchanged.
	 */
	@Override
	public void onSuccess(Void result) {
	}
}

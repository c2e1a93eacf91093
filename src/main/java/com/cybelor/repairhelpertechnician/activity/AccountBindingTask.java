package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class AccountBindingTask extends RequestHandler<Void, Void, Void> {
	final AccountBindingActivity activity;

	AccountBindingTask(AccountBindingActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void result) {
		// A successful binding switches the activity into add mode.
		activity.setAddMode(true);
	}
}

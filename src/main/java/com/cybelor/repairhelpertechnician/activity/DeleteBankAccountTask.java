/*
 * Request handler for the bank account deletion; the base class receives the context, and the
 * AccountBindingActivity is kept only so onSuccess can change its mode.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class DeleteBankAccountTask extends RequestHandler<Void, Void, Void> {
	final AccountBindingActivity activity;

	DeleteBankAccountTask(AccountBindingActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void result) {
		// Once the account is removed, the screen switches into add mode.
		activity.setAddMode(true);
	}
}

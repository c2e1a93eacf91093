/*
 * Request handler for sending a code from ModifyPhoneActivity; onSuccess is empty, so nothing here
 * touches the countdowns or the code buttons.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Request whose success leaves the screen unchanged. Only the base class's behaviour applies.
 */
class ModifyPhoneSendCodeTask extends RequestHandler<Void, Void, Void> {

	ModifyPhoneSendCodeTask(ModifyPhoneActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void result) {
	}
	/**
	 * Declared after the constructor; field order in the class body does not affect the assignment
	 * there.
	 */
	final ModifyPhoneActivity activity;
}

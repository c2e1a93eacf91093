/*
 * Request handler for the first ModifyPhoneActivity step; the check returns Void, so success alone
 * moves the screen on, and on failure this handler leaves both views as they were.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.view.View;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class VerifyOldPhoneTask extends RequestHandler<Void, Void, Void> {
	
	final ModifyPhoneActivity activity;

	VerifyOldPhoneTask(ModifyPhoneActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * On success, hides the old-number verification view and shows the new-number one.
	 */
	@Override
	public void onSuccess(Void result) {
		// GONE rather than INVISIBLE frees the old view's space for the new one.
		activity.verifyViewOld.setVisibility(View.GONE);
		activity.verifyViewNew.setVisibility(View.VISIBLE);
	}
}

package com.cybelor.repairhelpertechnician.activity;

import android.view.View;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class ModifyPhoneShowResultTask extends RequestHandler<Void, Void, Void> {
	
	final ModifyPhoneActivity activity4;

	ModifyPhoneShowResultTask(ModifyPhoneActivity activity, BaseActivity context) {
		super(context);
		this.activity4 = activity;
	}

	/**
	 * On success, hides the old-number verification view and shows the new-number one.
	 */
	@Override
	public void onSuccess(Void result) {
		activity4.verifyViewOld.setVisibility(View.GONE);
		activity4.verifyViewNew.setVisibility(View.VISIBLE);
	}
}

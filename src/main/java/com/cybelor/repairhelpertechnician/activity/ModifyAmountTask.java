/*
 * Request handler for the amount update on PayActivity; because the request returns Void, it keeps
 * the submitted amount itself so the result intent can carry it back to the caller.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class ModifyAmountTask extends RequestHandler<Void, Void, Void> {
	private final double amount;
	final PayActivity activity;
	
	ModifyAmountTask(PayActivity activity, BaseActivity context, double amount) {
		super(context);
		this.activity = activity;
		this.amount = amount;
	}

	/**
	 * Returns a fixed status of 9 and the amount under the same keys RepairDoneTask uses, then
	 * closes.
	 */
	@Override
	public void onSuccess(Void result) {
		Intent intent = new Intent();
		// The status is a constant here because this request yields no status from the server.
		intent.putExtra("status", 9);
		intent.putExtra("pay", amount);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

/*
 * Response handler for the payment submission: it closes PayActivity with RESULT_OK, passing back
 * the server's status code and the amount this handler was built with.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class RepairDoneTask extends RequestHandler<Void, Void, Integer> {
	private final double amount;
	final PayActivity activity;
	
	RepairDoneTask(PayActivity activity, BaseActivity context, double amount) {
		super(context);
		this.activity = activity;
		this.amount = amount;
	}

	/**
	 * Hands the server status and the paid amount back to the caller under "status" and "pay",
	 * then closes.
	 */
	@Override
	public void onSuccess(Integer result) {
		Intent intent = new Intent();
		// Unlike ModifyAmountTask's fixed status, this value is the code the server returned.
		intent.putExtra("status", result);
		intent.putExtra("pay", amount);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}

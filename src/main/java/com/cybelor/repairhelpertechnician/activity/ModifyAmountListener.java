/*
 * Confirmation callback for changing the amount on PayActivity: it keeps the amount and the
 * request handler given at construction, and a positive result sends updateReward through the
 * RepairRepository singleton with the activity's session and requirementPid.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;

import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class ModifyAmountListener implements Callback{

	/**
	 * Fixed when the listener is built, so the value sent is the one shown in the prompt, even if
	 * the screen's input changes afterwards.
	 */
	private final double amount;
	private final RequestHandler task;
	final PayActivity activity;
	
	ModifyAmountListener(PayActivity activity, double amount, RequestHandler task) {
		this.activity = activity;
		this.amount = amount;
		this.task = task;
	}
	@Override
	public void onResult(int result) {
		// Only the positive button submits the changed amount for activity.requirementPid. Any
		// other result does nothing, and task receives the response.
		if (AlertDialog.BUTTON_POSITIVE == result) {
			RepairRepository.getInstance().updateReward(activity.getAppSession(), activity.requirementPid, 
					amount, task);
		}		
	}
}

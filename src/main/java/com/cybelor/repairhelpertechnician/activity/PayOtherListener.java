package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class PayOtherListener implements Callback{

	private final double amount;
	private final RequestHandler task;
	final PayActivity activity;
	
	PayOtherListener(PayActivity activity, double amount, RequestHandler task) {
		this.activity = activity;
		this.amount = amount;
		this.task = task;
	}
	@Override
	public void onResult(int result) {
		// Only result -1 submits the withdrawal for activity.requirementPid. Any other result does
		// nothing, and task receives the response.
		if (-1 == result) {
			RepairRepository.getInstance().updateReward(activity.getAppSession(), activity.requirementPid, 
					amount, task);
		}		
	}
}

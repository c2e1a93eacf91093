/*
 * Closes the phone-change screen once the success dialog reports any button result.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class ModifyPhoneDialogListener implements Callback {
	final ModifyPhoneSaveTask task;

	ModifyPhoneDialogListener(ModifyPhoneSaveTask task) {
		this.task = task;
	}

	public void onResult(int result) {
		task.activity.finish();

	}
}

/*
 * Finishes the profile-edit activity when the save-success dialog returns, whatever button result
 * it reports.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class ModifyTechnicianInfoDialogListener implements Callback {
	final ModifyTechnicianInfoSaveTask task;

	ModifyTechnicianInfoDialogListener(ModifyTechnicianInfoSaveTask task) {
		this.task = task;
	}

	public void onResult(int result) {
		task.activity.finish();
	}
}

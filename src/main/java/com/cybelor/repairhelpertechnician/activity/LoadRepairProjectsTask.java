/*
 * Fetches the list of repair projects offered and hands it to ModifyTechnicianInfoActivity for
 * later selection.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

class LoadRepairProjectsTask extends RequestHandler<Void, Void, List<RepaireProject>> {

	/**
	 * The activity whose allProjects field this task fills on success; only the constructor sets
	 * it.
	 */
	final ModifyTechnicianInfoActivity activity;
	
	LoadRepairProjectsTask(ModifyTechnicianInfoActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<RepaireProject> result) {
		// Stores the returned list as allProjects. The form is not redrawn here.
		activity.allProjects = result;
	}
}

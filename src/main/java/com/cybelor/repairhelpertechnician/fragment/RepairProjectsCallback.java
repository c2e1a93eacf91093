/*
 * Stores the result of the repair-project request in WriteTechnicianInfoFragment3.
 */
package com.cybelor.repairhelpertechnician.fragment;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

/**
 * Keeps every repair project, the list the work-type popup offers.
 */
class RepairProjectsCallback extends RequestHandler<Void, Void, List<RepaireProject>> {

	final WriteTechnicianInfoFragment3 fragment;

	RepairProjectsCallback(WriteTechnicianInfoFragment3 fragment, BaseFragmentActivity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(List<RepaireProject> result) {
		// The returned list is assigned as is, replacing any earlier value. Until success arrives
		// the field keeps its previous value, so readers must handle that case.
		fragment.allRepairProjects = result;
	}
}

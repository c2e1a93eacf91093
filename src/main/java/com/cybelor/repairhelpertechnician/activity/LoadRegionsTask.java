/*
 * Receives the top-level region list for SelectAreaActivity, storing it as the provinces and
 * passing it to the province adapter.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

class LoadRegionsTask extends RequestHandler<Void, Void, List<RegionInfo>> {
	final SelectAreaActivity activity;
	
	LoadRegionsTask(SelectAreaActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<RegionInfo> result) {
		// The stored list and the adapter hold the same instance, so selection code reads what is
		// displayed.
		activity.provinces = result;
		activity.provinceAdapter.setRegions(result);
	}
}

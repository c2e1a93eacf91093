/*
 * Receives the second-level regions for a chosen province, storing them as cities on
 * SelectAreaActivity and showing them in the city adapter.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

class LoadSubRegionsTask extends RequestHandler<Void, Void, List<RegionInfo>> {
	final SelectAreaActivity activity;
	
	LoadSubRegionsTask(SelectAreaActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<RegionInfo> result) {
		// Each result replaces the previous city list entirely rather than merging into it.
		activity.cities = result;
		activity.cityAdapter.setRegions(result);
	}
}

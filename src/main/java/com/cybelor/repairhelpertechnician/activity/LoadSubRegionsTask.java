package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

class LoadSubRegionsTask extends RequestHandler<Void, Void, List<RegionInfo>> {
	final SelectAreaActivity activity17;
	
	LoadSubRegionsTask(SelectAreaActivity activity, BaseActivity context) {
		super(context);
		activity17 = activity;
	}

	@Override
	public void onSuccess(List<RegionInfo> result) {
		// Replaces the city list for the chosen province and hands the same list to the adapter.
		activity17.cities = result;
		activity17.cityAdapter.setRegions(result);
	}
}

package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

class LoadRegionsTask extends RequestHandler<Void, Void, List<RegionInfo>> {
	final SelectAreaActivity activity16;
	
	LoadRegionsTask(SelectAreaActivity activity, BaseActivity context) {
		super(context);
		activity16 = activity;
	}

	@Override
	public void onSuccess(List<RegionInfo> result) {
		// Keeps the province list for later lookups and hands the same list to the adapter.
		activity16.provinces = result;
		activity16.provinceAdapter.setRegions(result);
	}
}

/*
 * Loads car brands into the car-type chooser. Each brand is given its sort letter, the list is
 * sorted with the activity's comparator, and the result is handed to the adapter.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.Collections;
import java.util.List;

class LoadCarBrandTask extends RequestHandler<Void, Void, List<CarBrandInfo>>
{

    final ChoseCarTypeActivity activity;

    LoadCarBrandTask(ChoseCarTypeActivity chosecartypeactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = chosecartypeactivity;
    }

    @Override
    public void onSuccess(List<CarBrandInfo> list)
    {
        activity.brandList = list;
        activity.assignSortLetters();
        // The sort is done in place on brandList, which is the same object as list. So
        // setData(list) below receives the sorted order.
        Collections.sort(activity.brandList, activity.sortComparator);
        activity.adapter.setData(list);
    }
}

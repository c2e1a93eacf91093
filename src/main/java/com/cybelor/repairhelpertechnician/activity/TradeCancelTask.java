/*
 * Response handler for cancelling a requirement on TaskDetailActivity, doing the same steps as
 * RepairBeginTask with the code the cancel request returns.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.fragment.GrabbedTaskFragment;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Applies the returned status to the views, gives GrabbedTaskFragment setNeedRefresh(true), and
 * returns RESULT_OK to the caller.
 */
class TradeCancelTask extends RequestHandler<Void, Void, Integer>
{

    final TaskDetailActivity activity;

    TradeCancelTask(TaskDetailActivity taskdetailactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = taskdetailactivity;
    }

    @Override
    public void onSuccess(Integer status)
    {
        // The screen is not finished: it stays open showing the new status, and the recorded
        // result is delivered when the user leaves.
        activity.updateStatusByCode(status);
        activity.updateButtons(status);
        GrabbedTaskFragment.setNeedRefresh(true);
        activity.setResult(Activity.RESULT_OK);
    }
}

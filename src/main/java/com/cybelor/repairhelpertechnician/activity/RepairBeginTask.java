/*
 * Response handler for starting a repair: the returned status code drives both the status display
 * and the action buttons, and RESULT_OK is set without finishing, so the detail screen stays open.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.fragment.GrabbedTaskFragment;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Like GrabTaskTask but shows no dialog, and only GrabbedTaskFragment gets setNeedRefresh(true).
 */
class RepairBeginTask extends RequestHandler<Void, Void, Integer>
{

    final TaskDetailActivity activity;

    RepairBeginTask(TaskDetailActivity taskdetailactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = taskdetailactivity;
    }

    @Override
    public void onSuccess(Integer status)
    {
        // Both updates get the same code, so the status shown and the buttons offered always
        // match.
        activity.updateStatusByCode(status);
        activity.updateButtons(status);
        GrabbedTaskFragment.setNeedRefresh(true);
        // The result is only recorded here; the caller receives it when this screen later closes.
        activity.setResult(Activity.RESULT_OK);
    }
}

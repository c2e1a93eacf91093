/*
 * Applies a successful grab of a repair task to the detail screen. The returned status code
 * updates both the status display and the buttons. Both task-list fragments are flagged for
 * refresh, and RESULT_OK tells the calling screen that something changed. The success dialog's
 * listener does nothing, so the screen stays open.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.fragment.GrabbedTaskFragment;
import com.cybelor.repairhelpertechnician.fragment.GrabbingTaskFragment;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class GrabTaskTask extends RequestHandler<Void, Void, Integer>
{

    final TaskDetailActivity activity;

    GrabTaskTask(TaskDetailActivity taskdetailactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = taskdetailactivity;
    }

    @Override
    public void onSuccess(Integer status)
    {
        DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic, activity.getString(R.string.tips), activity.getString(R.string.grab_task_success), new GrabSuccessListener(this));
        // The same status Integer feeds both calls, so the status display and the button set stay
        // in step.
        activity.updateStatusByCode(status);
        activity.updateButtons(status);
        // Both fragments get setNeedRefresh(true).
        GrabbedTaskFragment.setNeedRefresh(true);
        GrabbingTaskFragment.setNeedRefresh(true);
        // The result only reaches the caller when this activity later finishes; nothing here
        // finishes it.
        activity.setResult(Activity.RESULT_OK);
    }
}

/*
 * Confirmation callback in TaskDetailActivity for starting a repair, built with the handler that
 * will receive the response; nothing is sent unless the positive button was pressed.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;

import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Confirmation callback. On the positive button, it calls beginRepair for this task, with
 * the given handler.
 */
class RepairBeginListener implements Callback
{

    final TaskDetailActivity activity;
    private final RequestHandler task;

    RepairBeginListener(TaskDetailActivity taskdetailactivity, RequestHandler requesthandler)
    {
        activity = taskdetailactivity;
        task = requesthandler;
    }

    @Override
    public void onResult(int which)
    {
        if (AlertDialog.BUTTON_POSITIVE == which)
        {
            // Session and requirementPid are read from the activity when the button is tapped, not
            // when the listener is built, so the request targets the requirement shown at that
            // moment.
            RepairRepository.getInstance().beginRepair(activity.getAppSession(), activity.requirementPid, task);
        }
    }
}

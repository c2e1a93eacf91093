package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Confirmation callback. On -1, it asks the repository for cancelRequirement on this task, with the
 * given handler.
 */
class ConfirmTaskListener implements Callback
{

    final TaskDetailActivity activity;
    private final RequestHandler task;

    ConfirmTaskListener(TaskDetailActivity taskdetailactivity, RequestHandler requesthandler)
    {
        activity = taskdetailactivity;
        task = requesthandler;
    }

    @Override
    public void onResult(int i)
    {
        if ( -1 == i)
        {
            RepairRepository.getInstance().cancelRequirement(activity.getAppSession(), activity.requirementPid, task);
        }
    }
}

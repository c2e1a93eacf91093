package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Confirmation callback. On -1, it calls beginRepair for this task, with the given handler.
 */
class CancelTaskListener implements Callback
{

    final TaskDetailActivity activity;
    private final RequestHandler task;

    CancelTaskListener(TaskDetailActivity taskdetailactivity, RequestHandler requesthandler)
    {
        activity = taskdetailactivity;
        task = requesthandler;
    }

    @Override
    public void onResult(int i)
    {
        if ( -1 == i)
        {
            RepairRepository.getInstance().beginRepair(activity.getAppSession(), activity.requirementPid, task);
        }
    }
}

/*
 * Closes the change-password screen when its success dialog returns, reaching the activity through
 * the task that created this listener. The button value is ignored.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class ChangePasswordSuccessListener
    implements Callback
{

    final ChangePasswordTask task;

    ChangePasswordSuccessListener(ChangePasswordTask changepasswordtask)
    {
        task = changepasswordtask;
    }

    @Override
    public void onResult(int i)
    {
        task.activity.finish();
    }
}

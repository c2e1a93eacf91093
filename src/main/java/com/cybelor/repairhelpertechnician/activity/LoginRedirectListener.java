/*
 * Sends the user to the login screen when they confirm the expired-login dialog raised by
 * LoadTaskDetailTask.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * Opens LoginActivity on the positive button. The current activity is not finished.
 */
class LoginRedirectListener
    implements Callback
{

    final LoadTaskDetailTask task;

    LoginRedirectListener(LoadTaskDetailTask loadtaskdetailtask)
    {
        task = loadtaskdetailtask;
    }

    @Override
    public void onResult(int which)
    {
        if (AlertDialog.BUTTON_POSITIVE == which)
        {
            // The application context is enough to name the target class, and the launch itself
            // goes through the activity. Other buttons close the dialog without navigating.
            Intent intent = new Intent(task.activity.getApplicationContext(), LoginActivity.class);
            task.activity.startActivity(intent);
        }
    }
}

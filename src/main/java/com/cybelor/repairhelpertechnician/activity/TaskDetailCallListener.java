package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class TaskDetailCallListener implements Callback
{

    final TaskDetailActivity activity;
    private final String phone;

    TaskDetailCallListener(TaskDetailActivity taskdetailactivity, String s)
    {
        activity = taskdetailactivity;
        phone = s;
    }

    @Override
    public void onResult(int i)
    {
        // ACTION_CALL starts the call with no dialer step and needs the CALL_PHONE permission.
        // Example: "tel:" + "12345".
        if (AlertDialog.BUTTON_POSITIVE == i)
        {
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }
}

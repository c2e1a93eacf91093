/*
 * Confirmation callback holding the phone number to dial: the positive button starts a call from
 * TaskDetailActivity, and any other result drops it.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class TaskDetailCallListener implements Callback
{

    final TaskDetailActivity activity;
    private final String phone;

    TaskDetailCallListener(TaskDetailActivity taskdetailactivity, String phone)
    {
        activity = taskdetailactivity;
        this.phone = phone;
    }

    @Override
    public void onResult(int which)
    {
        // ACTION_CALL starts the call with no dialer step and needs the CALL_PHONE permission.
        // Example: "tel:" + "12345".
        if (AlertDialog.BUTTON_POSITIVE == which)
        {
            // The number goes into the URI exactly as stored, with no formatting or checks.
            activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }
}

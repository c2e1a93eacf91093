package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * Dialog callback for exit; only a -1 result logs out.
 */
class ExitConfirmListener implements Callback
{

    final SettingActivity activity;

    ExitConfirmListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onResult(int which)
    {
        if (AlertDialog.BUTTON_POSITIVE == which)
        {
            activity.logout();
        }
    }
}

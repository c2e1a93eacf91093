/*
 * Callback for the setting screen's logout prompt: onResult compares the code with
 * AlertDialog.BUTTON_POSITIVE and calls SettingActivity.logout on a match, while negative, neutral
 * or other codes do nothing.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * Dialog callback for the logout confirmation; only the positive button logs out.
 */
class LogoutConfirmListener implements Callback
{

    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity settingactivity)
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

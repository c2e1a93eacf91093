package com.cybelor.repairhelpertechnician.activity;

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
    public void onResult(int i)
    {
        if ( -1 == i)
        {
            activity.logout();
        }
    }
}

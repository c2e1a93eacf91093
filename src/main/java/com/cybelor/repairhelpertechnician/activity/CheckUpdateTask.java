/*
 * Handles the result of a version check started from the settings screen. The returned VersionInfo
 * goes to UpdateHelper.showUpdateDialog with the activity as context. A main_no_update toast is
 * shown when that call returns false.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.VersionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.update.UpdateHelper;

class CheckUpdateTask extends RequestHandler<Void, Void, VersionInfo>
{

    final SettingActivity activity;

    CheckUpdateTask(SettingActivity settingactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = settingactivity;
    }

    @Override
    public void onSuccess(VersionInfo versioninfo)
    {
        // A toast appears only when showUpdateDialog returns false.
        if (!UpdateHelper.showUpdateDialog(activity, versioninfo))
        {
            // The SettingActivity serves as the toast's context, so the message appears over the
            // settings screen.
            Toast.makeText(activity, activity.getString(R.string.main_no_update), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the answer to the clear-cache confirmation dialog on the settings screen. On the
 * positive button, both caches are initialised against the activity and the username cache is
 * cleared. The files under AppStorage.rootDir are then deleted, and the screen shows a toast and a
 * zero cache size.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.util.StringUtil;

/**
 * Dialog callback for the clear-cache confirmation. Only the positive button clears anything.
 */
class ClearCacheListener implements Callback
{

    final SettingActivity activity;

    ClearCacheListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onResult(int which)
    {
        if (AlertDialog.BUTTON_POSITIVE == which)
        {
            // UserInfoCache is initialised here but never cleared in this method; only
            // UsernameCache.clear runs.
            UsernameCache.init(activity);
            UserInfoCache.init(activity);
            UsernameCache.clear();
            StringUtil.deleteFile(AppStorage.rootDir, true);
            Toast.makeText(activity, activity.getResources().getString(R.string.clear_cache_success), Toast.LENGTH_SHORT).show();
            // The label is set to "0KB" directly, not measured again after the delete.
            activity.clearCacheText.setText("0KB");
        }
    }
}

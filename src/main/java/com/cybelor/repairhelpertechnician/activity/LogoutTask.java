/*
 * Logs the user out on the settings screen. On success it empties the session user, clears the
 * stored user cache and opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP. It then finishes
 * HomeActivity, if an instance is recorded, and closes itself.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.TechnicianApplication;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LogoutTask extends RequestHandler<Void, Void, Void>
{

    final SettingActivity activity;

    LogoutTask(SettingActivity settingactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = settingactivity;
    }

    /**
     * Errors are ignored: no dialog appears and the user stays logged in.
     */
    @Override
    public void onError(ApiException apiexception)
    {
    }

    @Override
    public void onSuccess(Void void1)
    {
        ((TechnicianApplication)activity.getApplication()).getAppSession().setUserInfo(new UserInfo());
        UserInfoCache.init(activity);
        UserInfoCache.clear();
        Intent intent = new Intent(activity, MainActivity.class);
        // Activities above an existing MainActivity are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // HomeActivity.instance is a static reference and may be null when no home screen exists,
        // hence the check.
        if (HomeActivity.instance != null)
        {
            HomeActivity.instance.finish();
        }
        activity.finish();
    }

    /**
     * Left empty so that no progress dialog appears while logging out.
     */
    @Override
    public void showDialog()
    {
    }
}

/*
 * Counterpart of BaseActivity for support-library FragmentActivity screens, with the same
 * behaviour. onResume and onPause call e.a and e.b before the superclass, and createDialogHelper
 * hands out a new progress dialog. handleResponseError maps API failures to dialogs and uses
 * FragmentLoginCallback for the login prompt.
 */
package com.cybelor.repairhelpertechnician;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.baidu.mobstat.e;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.dialogs.ErrorDialogs;
import com.cybelor.repairhelpertechnician.dialogs.CustomProgressDialog;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;

public class BaseFragmentActivity extends FragmentActivity {

    private CustomProgressDialog dialogHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    
    @Override
    protected void onResume() {
        //统计
        e.a(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        //统计
        e.b(this);
        super.onPause();
    }

    /**创建并获取Dialog帮助类*/
    public CustomProgressDialog createDialogHelper() {
        dialogHelper = new CustomProgressDialog(this, null);
        return dialogHelper;
    }

    public boolean handleResponseError(ApiException e) {
        // 11001: user token expired
        if (e.getCode() == 11001) {
            Log.w("BaseFragmentActivity", "token time out, need re-login.");

            // clear user info and session
            ((TechnicianApplication)getApplication()).getAppSession().setUserInfo(new UserInfo());
            UserInfoCache.init(this);
            UserInfoCache.clear();

            // show user expired dialog
            DialogHelper.show(this, 3, R.drawable.dialog_remind_pic,
                    getString(R.string.tips), getString(R.string.err_msg_user_exp),
                    new FragmentLoginCallback(this));
        } else {
            // Every code other than 11001 goes to ErrorDialogs.showError.
            ErrorDialogs.showError(this, e);
        }

        // True on both branches, so callers can treat the error as handled.
        return true;
    }

    public AppSession getAppSession() {
        return ((TechnicianApplication) getApplication()).getAppSession();
    }
}

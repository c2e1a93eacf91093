/*
 * Reacts to a successful login: stores the user in the application session and asks the login page
 * to refresh the unread count. It then caches the entered username and password, marks the login
 * page's result as OK and opens the page that fits the user's status. Status 0, 1 or 3 opens the
 * info form with that status, 2 opens the home page, and the login page finishes only in those
 * cases.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.TechnicianApplication;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.model.CacheUserLoginInfo;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/***
 * 提交登录任务
 *
 */
class LoginTask extends RequestHandler<Void, Void, UserInfo> {
    final LoginActivity activity;

    /** 登录名称 **/
    private final String username;

    /** 密码 **/
    private final String password;

    /***
     *
     * @param activity 登录页面
     * @param showLoadingDialog 显示加载框的页面
     * @param username 用户名
     * @param password 密码
     *
     */
    LoginTask(final LoginActivity activity, final BaseActivity showLoadingDialog
            , final String username, final String password) {
        super(showLoadingDialog);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(final UserInfo userInfo) {
        ((TechnicianApplication) activity.getApplication()).getAppSession().setUserInfo(userInfo);
        activity.requestUnreadCount();
        // The saved credentials are the ones given to the constructor, not values taken from the
        // response.
        UsernameCache.saveUsername(
                new CacheUserLoginInfo(username, password));
        activity.setResult(Activity.RESULT_OK);
        switch (userInfo.getStatus()) {
            case 0:
            case 1:
            case 3:
                Intent intent = new Intent(activity, WriteTechnicianInfoActivity.class);
                intent.putExtra("status",
                        userInfo.getStatus());
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                activity.startActivity(new Intent(activity
                        , HomeActivity.class));
                activity.finish();
                break;
            // Any other status leaves the user on the login page, which stays open with its result
            // already set to OK.
            default:
                break;
        }
    }

}

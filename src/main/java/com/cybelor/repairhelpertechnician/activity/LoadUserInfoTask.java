/*
 * Handles the reply to a user-info request made from the main page, then routes the user and
 * finishes that page. On success the fetched record replaces the session user and keeps the stored
 * token; status 2 opens the home page and any other status opens the info form. On error the
 * session and the cache are wiped and the login page opens.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * 获取用户信息
 */

class LoadUserInfoTask extends RequestHandler<Void, Void, UserInfo> {

    final MainActivity activity;

    /**
     * @param activity 首页
     * @param hasLoadingDialog 显示加载框的页面
     */
    LoadUserInfoTask(final MainActivity activity, final BaseActivity hasLoadingDialog) {
        super(hasLoadingDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final UserInfo userInfo) {
        // activity.session must already be set here, since the token is read from it; MainHandler
        // assigns it.
        userInfo.setUserToken(activity.session.getUserInfo().getUserToken());
        activity.getAppSession().setUserInfo(userInfo);
        if (userInfo.getStatus() == 2) {
            activity.startActivity(new Intent(activity,
                    HomeActivity.class));
        } else {
            Intent intent = new Intent(
                    activity,
                    WriteTechnicianInfoActivity.class);
            // WriteTechnicianInfoActivity reads this extra to choose its starting fragment and its
            // notice.
            intent.putExtra("status",
                    userInfo.getStatus());
            activity.startActivity(intent);
        }
        activity.finish();
    }

    @Override
    public void onError(final ApiException exception) {
        super.onError(exception);
        activity.getAppSession().setUserInfo(
                new UserInfo());
        // The cache is given a context through init before clear runs, the same order every cache
        // here uses.
        UserInfoCache.init(activity.context);
        UserInfoCache.clear();
        activity.startActivity(new Intent(activity,
                LoginActivity.class));
        activity.finish();
    }

}

/*
 * Runs the first-open request quietly: showDialog and onError are empty overrides, so no loading
 * dialog appears and failures are dropped, while a success records the current version through
 * AppVersionCache.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.cache.AppVersionCache;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * 请求成功后保存当前版本
 */
class FirstOpenTask extends
        RequestHandler<Void, Void, Void> {

    final MainActivity activity;

    /***
     * @param activity   首页
     * @param showDialog 显示加载框的页面
     */
    FirstOpenTask(final MainActivity activity, final BaseActivity showDialog) {
        super(showDialog);
        this.activity = activity;
    }


    @Override
    public void onSuccess(final Void obj) {
        // The version is saved only here, so a failed request leaves the stored version unchanged
        // and the request can happen again.
        AppVersionCache.saveCurrentVersion();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void onError(final ApiException exception) {
    }
}

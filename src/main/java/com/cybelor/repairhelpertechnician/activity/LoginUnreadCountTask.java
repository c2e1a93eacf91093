/*
 * Background request from LoginActivity for the unread count: showDialog and onError are empty, so
 * it never shows a spinner or an error, and only a success touches UsernameCache.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * 将请求返回的数量写入本地缓存
 */
class LoginUnreadCountTask
        extends RequestHandler<Void, Void, Integer> {

    final LoginActivity activity;

    LoginUnreadCountTask(final LoginActivity activity,
                    final BaseActivity showDialog) {
        super(showDialog);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void onError(final ApiException error) {
    }

    @Override
    public void onSuccess(final Integer count) {
        // init is called with the activity on every success, before setUnreadCount writes the
        // returned count.
        UsernameCache.init(activity);
        UsernameCache.setUnreadCount(count);
    }

}

package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * 获取消息中心消息未读数量
 *
 */
class MessageCountTask extends RequestHandler<Void, Void, Integer> {

    final HomeActivity activity;

    MessageCountTask(HomeActivity activity, BaseFragmentActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void onSuccess(Integer result) {
        this.activity.commonTitle.setMessageNumber(result);

        UsernameCache.init(this.activity);
        UsernameCache.setUnreadCount(result);
    }
}

/*
 * Broadcast receiver tied to a HomeActivity that retries push registration: on each broadcast it
 * checks the activity's pushRegistered flag and network availability, and calls registerPush only
 * when the flag is false and the network is up.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.util.StringUtil;

/**
 * 网络恢复时，若推送注册未成功则重新注册
 */
class ConnectivityReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    ConnectivityReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.pushRegistered && StringUtil.isNetworkAvailable(context)) {
            activity.registerPush();
        }
    }
}

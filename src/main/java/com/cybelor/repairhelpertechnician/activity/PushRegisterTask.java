package com.cybelor.repairhelpertechnician.activity;

import android.util.Log;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * 推送服务注册
 *
 */
class PushRegisterTask extends RequestHandler<Void, Void, Void> {

    final HomeActivity activity;

    PushRegisterTask(HomeActivity activity, BaseFragmentActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onSuccess(Void result) {
        this.activity.pushRegistered = true;
        Log.i("HomeActivity", "reg push service success");
    }

    @Override
    public void onError(ApiException ex) {
        this.activity.pushRegistered = false;
        Log.e("HomeActivity", "reg push service exception: " + ex.toString());
    }
}

package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * 请求验证码
 *
 */
class SendCodeTask extends RequestHandler<Void, Void, Void> {

    final ForgetPasswordActivity activity;

    SendCodeTask(ForgetPasswordActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
    }
}

package com.cybelor.repairhelpertechnician.activity;

import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * 重置密码
 *
 */
class ResetPasswordTask extends RequestHandler<Void, Void, Void> {

    final ForgetPasswordActivity activity;

    ResetPasswordTask(ForgetPasswordActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        Toast.makeText(this.activity.context, R.string.reset_pwd_success,
                Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}

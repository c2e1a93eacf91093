package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * 对话框结果回调，确认后重新获取银行账户
 */
class AccountBindingListener implements Callback {
    final AccountBindingActivity activity;

    AccountBindingListener(final AccountBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode) {
        if (Activity.RESULT_OK == resultCode) {
            activity.fetchBankAccount();
        }
    }
}

/*
 * Dialog callback for the bank account deletion prompt: only a RESULT_OK result calls the
 * activity's deleteBankAccount, and every other code leaves the account bound.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * 对话框结果回调，确认后删除银行账户
 */
class DeleteBankAccountListener implements Callback {
    final AccountBindingActivity activity;

    DeleteBankAccountListener(final AccountBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode) {
        if (Activity.RESULT_OK == resultCode) {
            activity.deleteBankAccount();
        }
    }
}

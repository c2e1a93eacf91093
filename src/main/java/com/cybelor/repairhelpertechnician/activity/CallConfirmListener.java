package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * 获取确认拨打回调
 */
class CallConfirmListener implements Callback {
    private final String phone;

    final ContactUsActivity activity;

    CallConfirmListener(ContactUsActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResult(int which) {
        if (AlertDialog.BUTTON_POSITIVE == which) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            activity.startActivity(intent);
        }
    }

}

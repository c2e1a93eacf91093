/*
 * Dialog callback that opens the login screen from the activity it was built with, but only when
 * the positive button is chosen.
 */
package com.cybelor.repairhelpertechnician;

import android.content.DialogInterface;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.activity.LoginActivity;
import com.cybelor.repairhelpertechnician.dialogs.Callback;

class ActivityLoginCallback implements Callback {

    final BaseActivity activity;

    ActivityLoginCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int which) {
        // Negative or neutral results do nothing, leaving the user on the current screen.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // Login
            Intent loginIntent = new Intent(activity.getApplicationContext(), LoginActivity.class);
            activity.startActivity(loginIntent);
        }
    }

}

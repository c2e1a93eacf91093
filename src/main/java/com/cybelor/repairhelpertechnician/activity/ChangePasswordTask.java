/*
 * Reports a successful password change in a dialog and closes the screen after the user responds.
 * onSuccess builds the dialog from the tips and change_pwd_success strings. It passes a
 * ChangePasswordSuccessListener, which finishes the activity on any result.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class ChangePasswordTask extends RequestHandler<Void, Void, Void>
{

    final ChangePasswordActivity activity;

    ChangePasswordTask(ChangePasswordActivity changepasswordactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = changepasswordactivity;
    }

    @Override
    public void onSuccess(Void void1)
    {
        // The activity is not finished here. Closing is left to the listener, so the dialog stays
        // on screen until the user answers it.
        DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic, activity.getString(R.string.tips), activity.getString(R.string.change_pwd_success), new ChangePasswordSuccessListener(this));
    }
}

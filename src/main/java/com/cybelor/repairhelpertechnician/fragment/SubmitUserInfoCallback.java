/*
 * Serves as both the submit request's handler and the dialog's Callback. onSuccess opens the
 * dialog with itself as the listener, and the dialog's result calls back into onResult.
 */
package com.cybelor.repairhelpertechnician.fragment;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.activity.WriteTechnicianInfoActivity;
import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * After a successful submit the profile is under review: the user is told so, and closing the
 * dialog logs out to the login screen.
 */
class SubmitUserInfoCallback extends RequestHandler<Void, Void, Void> implements Callback {

	final WriteTechnicianInfoFragment3 fragment;
	private final WriteTechnicianInfoActivity activity;

	SubmitUserInfoCallback(WriteTechnicianInfoFragment3 fragment, WriteTechnicianInfoActivity activity) {
		super(activity);
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void result) {
		// The activity is kept separately because it supplies the strings and hosts the dialog.
		DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic,
				activity.getString(R.string.tips),
				activity.getString(R.string.userinfo_verifying), this);
	}

	@Override
	public void onResult(int which) {
		// which is ignored, so every way of closing the dialog leads to logout.
		fragment.logout();
	}
}

/*
 * Saves a new phone number: on success it writes the number into the session user and shows a
 * success dialog whose listener finishes ModifyPhoneActivity.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class ModifyPhoneSaveTask extends RequestHandler<Void, Void, Void> {
	private final String phone;
	final ModifyPhoneActivity activity;
	
	ModifyPhoneSaveTask(ModifyPhoneActivity activity, BaseActivity context,
			String phone) {
		super(context);
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(Void result) {
		// The session's user object is updated in place and then set back, so the stored session
		// picks up the new number.
		UserInfo info = activity.getAppSession().getUserInfo();
		info.setPhone(phone);
		activity.getAppSession().setUserInfo(info);
		// The listener receives this task and reaches the activity through its activity field, so
		// the activity closes only after the dialog responds.
		DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic,
				activity.getString(R.string.tips),
				activity.getString(R.string.modify_phone_success),
				new ModifyPhoneDialogListener(this));
	}
}

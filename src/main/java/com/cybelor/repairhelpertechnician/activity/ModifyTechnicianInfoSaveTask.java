/*
 * Runs the save of an edited technician profile; on success it handles the refresh flag, session
 * update and dialog for ModifyTechnicianInfoActivity. The profile passed in is the one stored in
 * the session afterwards.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.fragment.GrabbingTaskFragment;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class ModifyTechnicianInfoSaveTask extends RequestHandler<Void, Void, Void> {
	
	final ModifyTechnicianInfoActivity activity;
	/**
	 * The edited profile sent by the caller; it becomes the session user on success.
	 */
	private final UserInfo userInfo;

	ModifyTechnicianInfoSaveTask(ModifyTechnicianInfoActivity activity, BaseActivity context, UserInfo userInfo) {
		super(context);
		this.activity = activity;
		this.userInfo = userInfo;
	}

	@Override
	public void onSuccess(Void result) {
		// Flags GrabbingTaskFragment to refresh, then replaces the session user with the saved
		// copy. Closing the success dialog finishes the activity.
		GrabbingTaskFragment.setNeedRefresh(true);
		activity.getAppSession().setUserInfo(userInfo);
		DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic, 
				activity.getString(R.string.tips), activity.getString(R.string.mofify_userinfo_success), new ModifyTechnicianInfoDialogListener(this));
	}
}

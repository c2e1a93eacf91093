package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.InvitationCodeInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LoadInvitationCodeTask extends RequestHandler<Void, Void, InvitationCodeInfo> {
	final RecommendActivity activity11;
	
	LoadInvitationCodeTask(RecommendActivity activity, BaseActivity context) {
		super(context);
		activity11 = activity;
	}

	/**
	 * Keeps the whole info on the activity and shows its code and description.
	 */
	@Override
	public void onSuccess(InvitationCodeInfo result) {
		activity11.invitationCodeInfo = result;
		activity11.invitationCode.setText(result.getmInvitationCode());
		activity11.invitationCodeDescription.setText(result.getmDescription());
	}
}

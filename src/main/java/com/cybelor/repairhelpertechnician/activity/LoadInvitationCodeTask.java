/*
 * Receives the invitation code result from a request and shows it on RecommendActivity, keeping
 * the model for later use and filling the code and description views.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.InvitationCodeInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LoadInvitationCodeTask extends RequestHandler<Void, Void, InvitationCodeInfo> {
	final RecommendActivity activity;
	
	LoadInvitationCodeTask(RecommendActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(InvitationCodeInfo result) {
		// The whole result object is kept on the activity so other screen logic can read it after
		// the views are filled.
		activity.invitationCodeInfo = result;
		activity.invitationCode.setText(result.getmInvitationCode());
		activity.invitationCodeDescription.setText(result.getmDescription());
	}
}

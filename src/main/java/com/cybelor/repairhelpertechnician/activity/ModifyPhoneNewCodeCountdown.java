/*
 * Runnable for ModifyPhoneActivity's new-number code button, sharing the activity's
 * newCodeCountdown, handler and getVerificationCode2Btn; each run lowers the counter, reposts
 * itself and relabels the button until the counter reaches zero.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.R;

/**
 * Counts the new-number code button down once a second on the activity's handler.
 */
class ModifyPhoneNewCodeCountdown implements Runnable {
	final ModifyPhoneActivity activity;
	ModifyPhoneNewCodeCountdown(ModifyPhoneActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		activity.newCodeCountdown -= 1;
		// The runnable reposts itself before the zero check, so removeCallbacks ends the loop. The
		// counter resets to 90 for the next send.
		activity.handler.postDelayed(this, 1000);
		// The label is the remaining count followed by the recheck tip text, so a first tick from
		// 90 shows 89 before that text.
		activity.getVerificationCode2Btn.setText(activity.newCodeCountdown + activity.getString(R.string.recheck_smscode_tip));
		// When the counter hits 0 the button is re-enabled and given the send text again, ready
		// for another send.
		if (activity.newCodeCountdown <= 0) {
			activity.getVerificationCode2Btn.setText(R.string.register_send_check_code);
			activity.handler.removeCallbacks(this);
			activity.getVerificationCode2Btn.setEnabled(true);
			activity.newCodeCountdown = 90;
		}
	}
}

/*
 * Runnable for ModifyPhoneActivity's old-number code button, sharing oldCodeCountdown, handler and
 * getVerificationCodeBtn with the activity; it runs independently of the new-number countdown,
 * since each has its own counter and button.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.R;

/**
 * Counts the old-number code button down once a second on the activity's handler.
 */
class ModifyPhoneOldCodeCountdown implements Runnable {
	final ModifyPhoneActivity activity;

	ModifyPhoneOldCodeCountdown(ModifyPhoneActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.oldCodeCountdown -= 1;
		// The runnable reposts itself before the zero check, so removeCallbacks is what ends the
		// loop. The counter resets to 90 for the next send.
		activity.handler.postDelayed(this, 1000);
		// The label is the remaining count followed by the recheck tip text, e.g. a first tick
		// from 90 shows 89 before that text.
		activity.getVerificationCodeBtn.setText(activity.oldCodeCountdown + activity.getString(R.string.recheck_smscode_tip));
		// At 0 the button gets its send text back and is enabled, so the user can ask for another
		// code.
		if (activity.oldCodeCountdown <= 0) {
			activity.getVerificationCodeBtn.setText(R.string.register_send_check_code);
			activity.handler.removeCallbacks(this);
			activity.getVerificationCodeBtn.setEnabled(true);
			activity.oldCodeCountdown = 90;
		}
	}
}

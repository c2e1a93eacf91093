/*
 * Runs the verification-code countdown on RegisterActivity's handler, updating the button text
 * every second until the count reaches zero, then restoring the button.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.R;

class RegisterCountdown implements Runnable {
	final RegisterActivity activity;
	RegisterCountdown(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown -= 1;
		// The task reposts itself before the zero check; removeCallbacks below then cancels that
		// pending post so the loop stops.
		activity.handler.postDelayed(this, 1000);
		activity.verificationCodeButton.setText(activity.countdown + activity.getString(R.string.recheck_smscode_tip));
		// At zero or below the label is restored, the button is enabled again and countdown is
		// reset to 90 for the next send.
		if (activity.countdown <= 0) {
			activity.verificationCodeButton.setText(R.string.register_send_check_code);
			activity.handler.removeCallbacks(this);
			activity.verificationCodeButton.setEnabled(true);
			activity.countdown = 90;
		}
	}
	
}

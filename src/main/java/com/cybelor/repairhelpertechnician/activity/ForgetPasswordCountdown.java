/*
 * Runnable that drives the resend countdown on ForgetPasswordActivity's handler, sharing the
 * activity's countdown, handler and smsCodeButton; each run lowers the counter, reposts itself one
 * second later and shows the remaining count on the button.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.R;

/**
 * 倒计时任务
 */
class ForgetPasswordCountdown implements Runnable {
    final ForgetPasswordActivity activity;

    ForgetPasswordCountdown(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.countdown--;
        this.activity.handler.postDelayed(this, 1000L);
        this.activity.smsCodeButton.setText(activity.countdown
                + this.activity.getString(R.string.recheck_smscode_tip));

        // A run that takes countdown from 1 to 0 removes the repost it just queued, restores the
        // button, and resets the counter so the next send counts from 90 again.
        if (this.activity.countdown <= 0) {
            this.activity.smsCodeButton
                    .setText(R.string.register_send_check_code);
            this.activity.handler.removeCallbacks(this);
            this.activity.smsCodeButton.setEnabled(true);
            this.activity.countdown = 90;
        }
    }
}

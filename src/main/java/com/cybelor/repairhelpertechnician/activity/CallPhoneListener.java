/*
 * Places a phone call when the user confirms a dialog: the dialog's callback receives the button
 * code, and only the positive button starts the call through the owning PayActivity.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class CallPhoneListener implements Callback{
	private final String phone;
	final PayActivity activity;

	CallPhoneListener(PayActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResult(int result) {
		// Any other button code, such as negative or dismiss, does nothing, so the dialog simply
		// closes without dialing.
		if (AlertDialog.BUTTON_POSITIVE == result) {
			// 起拨号动作.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(
					"tel:" + phone));
			activity.startActivity(intent);
		}
	}
}

/*
 * Shows the clear icon beside the phone field only while the field contains text.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterPhoneTextWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterPhoneTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Uses INVISIBLE rather than GONE, so the icon keeps its space and the layout does not
		// shift as text appears.
		if (s.length() > 0) {
			activity.clearUsernameIcon.setVisibility(View.VISIBLE);
		}else {
			activity.clearUsernameIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}

/*
 * TextWatcher that keeps the activity's clearPasswordIcon in step with the watched text: only
 * onTextChanged acts, reading the new length, while the before and after hooks are empty.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterPasswordTextWatcher implements TextWatcher {
	
	final RegisterActivity activity;

	RegisterPasswordTextWatcher(RegisterActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Fires on every change, including text set from code, so clearing the field programmatically
	 * hides the icon too.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The clear icon shows only while the field has text. INVISIBLE keeps its layout space.
		if (s.length() > 0) {
			activity.clearPasswordIcon.setVisibility(View.VISIBLE);
		}else {
			activity.clearPasswordIcon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}

/*
 * Toggles ClearEditText's clearFrameLayout and optionalImage after every text change; the two
 * other callbacks do nothing.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有内容时显示删除按钮，无内容时隐藏
 */
class ClearEditTextWatcher implements TextWatcher {

	final ClearEditText clearEditText;

	ClearEditTextWatcher(ClearEditText clearEditText) {
		this.clearEditText = clearEditText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			clearEditText.clearFrameLayout.setVisibility(View.VISIBLE);
			clearEditText.optionalImage.setVisibility(View.GONE);
		} else {
			clearEditText.clearFrameLayout.setVisibility(View.GONE);
			// When the text empties, optionalImage is shown only if showClearButton is set;
			// otherwise its visibility is left unchanged.
			if (clearEditText.showClearButton) {
				clearEditText.optionalImage.setVisibility(View.VISIBLE);
			}
		}
	}
}

/*
 * Reformats an EditText as the user types: it strips all spaces, puts one back after every fourth
 * character, and moves the cursor to the end.
 */
package com.cybelor.repairhelpertechnician.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入内容每四位用空格分隔的watcher
 */
class SpacingTextWatcher implements TextWatcher {

	SpacingTextWatcher(EditText editText) {
		this.editText = editText;
	}

	private final EditText editText;

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		String originString = charSequence.toString().replaceAll(" ", "");
		String newString = "";
		int i = 0;
		while (i + 4 < originString.length()) {
			newString = newString + originString.substring(i, i + 4) + " ";
			i += 4;
		}
		newString = newString
				+ originString.substring(i, originString.length());
		// Example: "12345678" becomes "1234 5678" with no trailing space. setText fires
		// onTextChanged again, and this equality check stops that second pass from setting the
		// text once more.
		if (!newString.equals(charSequence.toString())) {
			editText.setText(newString);
			editText.setSelection(newString.length());
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

}

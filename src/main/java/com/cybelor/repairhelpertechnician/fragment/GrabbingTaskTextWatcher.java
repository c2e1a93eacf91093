/*
 * Connects the search box to GrabbingTaskFragment. It records the text before and after each edit
 * in the fragment's filter and keyword fields, and starts a first-page search only when the
 * trimmed text changes.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.text.Editable;
import android.text.TextWatcher;

//任务搜索栏的监听者
class GrabbingTaskTextWatcher implements TextWatcher {
	final GrabbingTaskFragment fragment;
	
	GrabbingTaskTextWatcher(GrabbingTaskFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Keeps the text from before the edit. afterTextChanged reloads only when the trimmed text
		// differs, so adding or removing only spaces triggers no search.
		fragment.filter = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.keyword = s.toString();
		// Example: "abc" to "abc " trims equal and loads nothing, while "abc" to "abcd" reloads
		// with "abcd".
		if (!fragment.filter.trim().equals(fragment.keyword.trim())) {
			fragment.loadTasks(false, true, fragment.keyword.trim());
		}
	}
}

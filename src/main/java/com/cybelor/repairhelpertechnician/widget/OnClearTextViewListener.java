/*
 * Callback given the ClearTextView whose text its icon just cleared.
 */
package com.cybelor.repairhelpertechnician.widget;

/**
 * 图标清除监听
 */
public interface OnClearTextViewListener {

	void onTextClear(ClearTextView textView);
}

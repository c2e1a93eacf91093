/*
 * Callback that receives which title button was pressed, as an int position.
 */
package com.cybelor.repairhelpertechnician.widget;

/**
 * 标题按钮点击监听（0：左按钮，1：右按钮）
 */
public interface OnPositionSelectedListener {

	void onPositionSelected(int position);
}

package com.cybelor.repairhelpertechnician.widget;

/**
 * ActionSheetDialog条目点击监听
 */
public interface OnSheetItemClickListener {

	/**
	 * @param which
	 *            被点击条目的序号（从0开始，按添加顺序）
	 */
	void onClick(int which);
}

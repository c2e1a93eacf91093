package com.cybelor.repairhelpertechnician.widget.wheel;

/**
 * CardTypePopup的选择监听，调用者只实现自己用到的回调
 */
public interface OnPickerSelectListener {

	/**
	 * 两列选择器确定时回调（第二个参数为空串）
	 */
	default void onPickerSelected(String first, String second, String third) {
	}

	/**
	 * 日期选择器确定时回调
	 */
	default void onDateSelected(String year, String month, String day) {
	}
}

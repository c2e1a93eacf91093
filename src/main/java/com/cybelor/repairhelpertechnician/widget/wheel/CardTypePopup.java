/*
 * Shows a full-width popup of NumberPicker wheels in one of two modes, fixed by the constructor
 * used: a year/month/day date picker, or a one- or two-column list picker. Both constructors
 * inflate the layout through init before they set any ranges. In date mode, each year or month
 * change calls updateDays to refit the day range. Both buttons dismiss the popup, and only confirm
 * reports the wheel values to the OnPickerSelectListener.
 */
package com.cybelor.repairhelpertechnician.widget.wheel;

import java.util.Calendar;
import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.widget.FullWidthPopup;

/**
 * 底部滚轮选择弹窗：两列（如银行名称和卡类型）或年月日
 */
public class CardTypePopup extends FullWidthPopup implements View.OnClickListener,
		NumberPicker.OnValueChangeListener {

	/**
	 * 第一列（两列模式为第一组，日期模式为年）
	 */
	private NumberPicker firstPicker;
	/**
	 * 第二列（两列模式为第二组，日期模式为月）
	 */
	private NumberPicker secondPicker;
	/**
	 * 第三列（日期模式为日）
	 */
	private NumberPicker thirdPicker;
	/**
	 * 第一组值
	 */
	private List<String> firstValues;
	/**
	 * 第二组值
	 */
	private List<String> secondValues;
	/**
	 * 是否日期模式
	 */
	private boolean dateMode;
	/**
	 * 选择监听
	 */
	private OnPickerSelectListener pickerSelectListener;

	/**
	 * 日期选择器
	 * 
	 * @param context
	 *            上下文
	 */
	public CardTypePopup(Context context) {
		super(context);
		init(context);
		dateMode = true;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Years run from 1970 to the current year, so no future year can be picked.
		firstPicker.setMinValue(1970);
		firstPicker.setMaxValue(year);
		firstPicker.setValue(year);
		secondPicker.setMinValue(1);
		secondPicker.setMaxValue(12);
		// Calendar.MONTH counts from 0, so March is 2 here and is shown as 3.
		secondPicker.setValue(calendar.get(Calendar.MONTH) + 1);
		thirdPicker.setVisibility(View.VISIBLE);
		thirdPicker.setMinValue(1);
		// The day range is set before the day value because setValue keeps the value inside the
		// current range; setting the range first lets a day such as 31 be kept.
		updateDays();
		thirdPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		firstPicker.setOnValueChangedListener(this);
		secondPicker.setOnValueChangedListener(this);
	}

	/**
	 * 列选择器
	 * 
	 * @param context
	 *            上下文
	 * @param columns
	 *            列数
	 * @param firstValues
	 *            第一列的值
	 * @param secondValues
	 *            第二列的值
	 */
	public CardTypePopup(Context context, int columns,
			List<String> firstValues, List<String> secondValues) {
		super(context);
		init(context);
		this.firstValues = firstValues;
		this.secondValues = secondValues;
		// Each wheel's value is an index into its list, and onClick maps that index back to the
		// string.
		setValues(firstPicker, firstValues);
		setValues(secondPicker, secondValues);
		// A hidden second column still has a value, and confirm still reports its entry.
		if (columns < 2) {
			secondPicker.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化视图
	 */
	private void init(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popup_wheel_picker, null);
		firstPicker = (NumberPicker) view.findViewById(R.id.wheel_first);
		secondPicker = (NumberPicker) view.findViewById(R.id.wheel_second);
		thirdPicker = (NumberPicker) view.findViewById(R.id.wheel_third);
		// Blocking descendant focus keeps the picker's inner text field from taking focus, so
		// values change only by scrolling.
		firstPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		secondPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		thirdPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		view.findViewById(R.id.wheel_cancel).setOnClickListener(this);
		view.findViewById(R.id.wheel_confirm).setOnClickListener(this);
		setContentView(view);
	}

	/**
	 * 设置一列的显示值
	 */
	private void setValues(NumberPicker picker, List<String> values) {
		picker.setMinValue(0);
		// Indices run from 0 to size - 1, for example 0 to 2 for three entries, and the wheel
		// stops at both ends instead of wrapping.
		picker.setMaxValue(values.size() - 1);
		picker.setDisplayedValues(values.toArray(new String[values.size()]));
		picker.setWrapSelectorWheel(false);
	}

	/**
	 * 按年月更新日的范围
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// clear drops the time fields, so set gives the first day of the month; 2024 with month 2
		// becomes month index 1 and yields 29 days.
		calendar.clear();
		calendar.set(firstPicker.getValue(), secondPicker.getValue() - 1, 1);
		thirdPicker.setMaxValue(calendar
				.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public void setOnPickerSelectListener(OnPickerSelectListener listener) {
		this.pickerSelectListener = listener;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDays();
	}

	@Override
	public void onClick(View view) {
		dismiss();
		if (view.getId() != R.id.wheel_confirm || pickerSelectListener == null) {
			return;
		}
		if (dateMode) {
			pickerSelectListener.onDateSelected(
					String.valueOf(firstPicker.getValue()),
					String.valueOf(secondPicker.getValue()),
					String.valueOf(thirdPicker.getValue()));
		} else {
			// The empty string fills the second parameter, and the second column's entry goes in
			// the third.
			pickerSelectListener.onPickerSelected(
					firstValues.get(firstPicker.getValue()), "",
					secondValues.get(secondPicker.getValue()));
		}
	}
}

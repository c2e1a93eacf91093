/*
 * A compound input field that inflates a layout holding an EditText, a clear-button frame and an
 * optional image, then configures the EditText from clear_edit_text XML attributes. Tapping the
 * surrounding layout focuses the field, tapping the clear frame empties it and hides the frame,
 * and a ClearEditTextWatcher given this view observes text changes. Callers read the trimmed text
 * or reach the inner EditText through the accessors.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cybelor.repairhelpertechnician.AttrIds;
import com.cybelor.repairhelpertechnician.R;

/**
 * 带清除按钮的输入框控件
 */
public class ClearEditText extends LinearLayout implements View.OnClickListener {
	
	/**
	 * 提示文本
	 */
	String hint;
	/**
	 * 最大长度
	 */
	private Integer maxLength;
	/**
	 * 最大的字数
	 */
	private Integer maxEms;
	/**
	 * 是否单行
	 */
	private boolean singleLine;
	/**
	 * 输入框类型
	 */
	private int inputType;
	/**
	 * 是否显示可选图片
	 */
	boolean showClearButton;

	/**
	 * 父布局
	 */
	private LinearLayout parentLayout;
	/**
	 * 输入内容
	 */
	EditText editText;
	/**
	 * 删除按钮
	 */
	FrameLayout clearFrameLayout;
	/**
	 * 可选按钮
	 */
	ImageView optionalImage;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性集
	 */
	public ClearEditText(Context context, AttributeSet attrs) {
		// This is the only constructor, so the view must be created with an AttributeSet, as
		// layout inflation does.
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.clear_edit_text);
		hint = a.getString(AttrIds.clear_edit_text_hint);
		// A value of 0 (the default) for max ems or max length leaves the EditText's own setting
		// untouched.
		maxEms = a.getInteger(AttrIds.clear_edit_text_max_ems, 0);
		maxLength = a.getInteger(AttrIds.clear_edit_text_max_length, 0);
		singleLine = a.getBoolean(AttrIds.clear_edit_text_single_line, true);
		// The key attribute picks the input kind: 2 means phone and 3 means visible-password text,
		// while 1 (the default) and other values keep the layout's input type.
		inputType = a.getInteger(AttrIds.clear_edit_text_key, 1);
		showClearButton = a.getBoolean(AttrIds.clear_edit_text_optional, false);
		LayoutInflater.from(context).inflate(R.layout.clear_edit_text, this,
				true);
		parentLayout = (LinearLayout) findViewById(R.id.parent);
		editText = (EditText) findViewById(R.id.edit_text);
		clearFrameLayout = (FrameLayout) findViewById(R.id.clear_frame_layout);
		optionalImage = (ImageView) findViewById(R.id.optional_img);
		parentLayout.setOnClickListener(this);
		if (maxEms > 0) {
			editText.setMaxEms(maxEms);
		}
		if (maxLength > 0) {
			// setFilters replaces any filters declared in the layout with this single length
			// filter.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		editText.setSingleLine(singleLine);
		if (inputType == 2) {
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (inputType == 3) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		// A present hint gets a trailing space; a missing one clears the hint.
		editText.setHint(hint == null ? null : hint + " ");
		editText.addTextChangedListener(new ClearEditTextWatcher(this));
		if (showClearButton) {
			optionalImage.setVisibility(View.VISIBLE);
		}
		clearFrameLayout.setOnClickListener(this);
		a.recycle();
	}

	/**
	 * 点击
	 * 
	 * @param view
	 *            点击的view
	 */
	@Override
	public void onClick(View view) {
		// The parent layout's id focuses the field, and the clear-related ids empty the text and
		// hide the clear frame; other ids do nothing.
		switch (view.getId()) {
		case R.id.parent:
			editText.setFocusable(true);
			editText.requestFocus();
			break;
		case R.id.frame_layout:
		case R.id.clear_frame_layout:
		case R.id.clear_img:
			editText.setText("");
			clearFrameLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 获取输入控件的值
	 * 
	 * @return 返回输入内容
	 */
	public String getEditText() {
		// Leading and trailing whitespace is trimmed, so an entry of only spaces reads as an empty
		// string.
		return editText.getText().toString().trim();
	}

	/**
	 * 设置输入值
	 * 
	 * @param text
	 *            值
	 */
	public void setEditText(String text) {
		editText.setText(text);
	}

	/**
	 * 设置是否可点击
	 * 
	 * @param enableView
	 *            是否可点击
	 */
	public void setEnableView(boolean enableView) {
		editText.setEnabled(enableView);
	}

	/**
	 * 获取mEditText对象
	 * 
	 * @return 得到EditText对象
	 */
	public EditText getmEditText() {
		return editText;
	}
}

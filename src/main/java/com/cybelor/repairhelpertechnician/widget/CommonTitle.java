/*
 * A title bar that inflates a layout with a title, a left button, a right button and a
 * message-count badge, and fills them from common_title XML attributes. Clicks on the two buttons
 * go to a single OnPositionSelectedListener as a position number. After construction, callers can
 * change the title text and the badge count.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.AttrIds;
import com.cybelor.repairhelpertechnician.R;

/**
 * 公共标题
 */
public class CommonTitle extends RelativeLayout implements View.OnClickListener {

	/**
	 * 标题句柄
	 */
	private TextView titleView;
	/**
	 * 标题文本
	 */
	private String titleText;
	/**
	 * 消息数量显示文本句柄
	 */
	private TextView messageNumberView;
	/**
	 * 返回按钮句柄
	 */
	private View leftBtnView;
	/**
	 * 返回按钮文本
	 */
	private String leftBtnText;
	/**
	 * 返回按钮图片
	 */
	private int leftIconRes;
	/**
	 * 返回按钮文本句柄
	 */
	private TextView leftBtnTextView;
	/**
	 * 返回按钮图片句柄
	 */
	private ImageView leftIconView;
	/**
	 * 右按钮
	 */
	private View rightBtnView;
	/**
	 * 右侧按钮文本
	 */
	private String rightBtnText;
	/**
	 * 右侧按钮文本颜色
	 */
	private int rightTextColor;

	/**
	 * 右侧按钮文本句柄
	 */
	private TextView rightBtnTextView;
	/**
	 * 右按钮图片
	 */
	private int rightIconRes;
	/**
	 * 右按钮图片句柄
	 */
	private ImageView rightIconView;
	/**
	 * 点击监听
	 */
	private OnPositionSelectedListener titleClickListener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性集
	 */
	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.common_title);
		titleText = a.getString(AttrIds.common_title_text);
		leftBtnText = a.getString(AttrIds.common_title_left_btn_text);
		rightBtnText = a.getString(AttrIds.common_title_right_btn_text);
		// -1 marks a missing image; only ids greater than zero are applied below, and they are set
		// as the icon's background rather than its image source.
		leftIconRes = a.getResourceId(AttrIds.common_title_left_img, -1);
		rightIconRes = a.getResourceId(AttrIds.common_title_right_img, -1);
		// The default 0 is a fully transparent color, so without this attribute the right button
		// text does not show.
		rightTextColor = a.getColor(AttrIds.common_title_right_btn_text_color, 0);
		LayoutInflater.from(context).inflate(R.layout.common_titlebar, this,
				true);
		titleView = (TextView) findViewById(R.id.text);
		leftIconView = (ImageView) findViewById(R.id.left_btn_img);
		leftBtnTextView = (TextView) findViewById(R.id.left_btn_text);
		leftBtnView = findViewById(R.id.left_btn);
		rightBtnTextView = (TextView) findViewById(R.id.right_btn_text);
		rightIconView = (ImageView) findViewById(R.id.right_btn_img);
		rightBtnView = findViewById(R.id.right_btn);
		// Missing text attributes arrive as null, which leaves the matching TextView empty.
		titleView.setText(titleText);
		rightBtnTextView.setText(rightBtnText);
		rightBtnTextView.setTextColor(rightTextColor);
		leftBtnTextView.setText(leftBtnText);
		if (leftIconRes > 0) {
			leftIconView.setBackgroundResource(leftIconRes);
		}
		if (rightIconRes > 0) {
			rightIconView.setBackgroundResource(rightIconRes);
		}
		messageNumberView = (TextView) findViewById(R.id.message_number);
		// Only the two button containers get this listener, so taps on the title or the badge are
		// not reported.
		leftBtnView.setOnClickListener(this);
		rightBtnView.setOnClickListener(this);
		a.recycle();
	}

	/**
	 * 返回当前标题的TextView
	 * 
	 * @return 当前标题的TextView
	 */
	public TextView getmTitleText() {
		return titleView;
	}

	/**
	 * 设置标题文本
	 * 
	 * @param title
	 *            标题文本
	 */
	public void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * 设置标题按钮点击监听器
	 * 
	 * @param headerClickListener
	 *            头部点击监听器
	 */
	public void setOnTitleClickListener(
			OnPositionSelectedListener headerClickListener) {
		// Replaces any earlier listener; with null, onClick returns without reporting.
		this.titleClickListener = headerClickListener;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// The left button reports position 0 and the right button 1. Without a listener a click
		// does nothing.
		if (titleClickListener == null) {
			return;
		}
		if (view.getId() == R.id.left_btn) {
			titleClickListener.onPositionSelected(0);
		} else if (view.getId() == R.id.right_btn) {
			titleClickListener.onPositionSelected(1);
		}
	}

	/**
	 * 设置消息数值
	 * 
	 * @param messageNumber
	 *            消息数值
	 */
	public void setMessageNumber(int messageNumber) {
		// Zero or negative counts hide the badge, and positive counts show it, so 5 shows "5".
		if (messageNumber > 0) {
			messageNumberView.setText(messageNumber + "");
			messageNumberView.setVisibility(View.VISIBLE);
		} else {
			messageNumberView.setVisibility(View.GONE);
		}
	}
}

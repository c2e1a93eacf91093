/*
 * A text view styled as a padded blue chip that shows a delete icon at its right edge while it
 * holds text. A finger lift on that icon empties the text, drops the icon and notifies an optional
 * OnClearTextViewListener. setTextClearable keeps the text and the icon in step, while plain
 * setText leaves the icon as it was.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.util.DensityUtils;

/**
 * 图标清除控件
 */
public class ClearTextView extends TextView {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 图标清除监听
	 */
	private OnClearTextViewListener clearListener;
	/**
	 * 清除图标
	 */
	private Drawable clearDrawable;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性
	 */
	public ClearTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The bounds are set to the icon's minimum size because setCompoundDrawables draws each
		// drawable with the bounds it already has.
		clearDrawable = this.context.getResources().getDrawable(
				R.drawable.input_delete_icon);
		clearDrawable.setBounds(0, 0, clearDrawable.getMinimumWidth(),
				clearDrawable.getMinimumHeight());
		setClickable(true);
		setBackgroundColor(getResources().getColor(R.color.light_blue));
		setTextColor(this.context.getResources().getColor(R.color.blue));
		// The pixel dimension is converted back to sp because setTextSize without a unit takes sp.
		setTextSize(DensityUtils.px2sp(this.context, this.context
				.getResources().getDimensionPixelSize(R.dimen.text_12)));
		int padding_h = this.context
				.getResources().getDimensionPixelSize(
						R.dimen.content_titlebar_gap);
		int padding_v = this.context
				.getResources().getDimensionPixelSize(R.dimen.margin_5);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding_h, padding_v, padding_h, padding_v);
		setCompoundDrawablePadding(padding_h);
	}

	/**
	 * 设置放在TextView的图标
	 * 
	 * @param left
	 *            左边的图标
	 * @param top
	 *            上面的图标
	 * @param right
	 *            右边的图标
	 * @param bottom
	 *            下面的图标
	 */
	@Override
	public void setCompoundDrawables(Drawable left, Drawable top,
			Drawable right, Drawable bottom) {
		super.setCompoundDrawables(left, top, right, bottom);
	}

	/**
	 * 触屏事件
	 * 
	 * @param event
	 *            动作
	 * @return 结果
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The strip check uses clearDrawable's size whether or not the icon is shown, so a lift
		// there on an empty view still calls clearText and notifies the listener.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& clearDrawable != null) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// The hit area is the clear icon's strip, drawn inside the right padding, between the
			// top and bottom padding.
			if (x >= (getWidth() - getPaddingRight() - clearDrawable.getMinimumWidth())
					&& x <= (getWidth() - getPaddingRight()) && y >= getPaddingTop()
					&& y <= (getHeight() - getPaddingBottom())) {
				this.clearText();
				// Turning the lift into a cancel before it reaches TextView keeps the tap that
				// cleared the text from also counting as a click.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 清除文本
	 */
	private void clearText() {
		// The text is emptied before the listener runs, so the listener already sees empty text.
		this.setTextClearable("");
		if (clearListener != null)
			clearListener.onTextClear(this);
		this.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * 设置清零事件
	 * 
	 * @param listener
	 *            事件
	 */
	public void setOnTextClearListener(OnClearTextViewListener listener) {
		this.clearListener = listener;
	}

	/**
	 * 设置
	 * 
	 * @param text
	 *            将要设置的字符串
	 */
	public void setTextClearable(CharSequence text) {
		this.setText(text);
		// Null or empty text removes all four compound drawables, including any set on other
		// sides; otherwise the clear icon becomes the right drawable and the other sides are set
		// to null.
		if (text == null || text.length() == 0)
			setCompoundDrawables(null, null, null, null);
		else
			setCompoundDrawables(null, null, clearDrawable, null);
	}

	/**
	 * 释放图片
	 */
	@Override
	public void finalize() throws Throwable {
		clearDrawable = null;
		super.finalize();
	}

}

/*
 * Builds a bottom sheet of tappable text rows. build() must come first, because it creates the
 * dialog that setCancelable, setCanceledOnTouchOutside and show use. addItem then queues rows in
 * three parallel lists, and show turns them into TextViews. A single onClick serves both the rows
 * and the cancel button and tells them apart by the view tag.
 */
package com.cybelor.repairhelpertechnician.widget;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.util.StringUtil;

/**
 * 底部弹出的选择菜单，点击条目后关闭
 */
public class ActionSheetDialog implements View.OnClickListener {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 对话框
	 */
	private Dialog dialog;
	/**
	 * 条目容器
	 */
	private LinearLayout itemsLayout;
	/**
	 * 条目文本
	 */
	private List<String> itemTexts = new ArrayList<String>();
	/**
	 * 条目颜色
	 */
	private List<SheetItemColor> itemColors = new ArrayList<SheetItemColor>();
	/**
	 * 条目监听
	 */
	private List<OnSheetItemClickListener> itemListeners = new ArrayList<OnSheetItemClickListener>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框
	 * 
	 * @return 当前对象
	 */
	public ActionSheetDialog build() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.action_sheet_dialog, null);
		itemsLayout = (LinearLayout) view.findViewById(R.id.sheet_items_layout);
		// The cancel view carries no tag, which is how onClick knows to only dismiss.
		view.findViewById(R.id.sheet_cancel).setOnClickListener(this);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// A transparent window background, bottom gravity and full width let the inflated layout
		// alone draw the sheet from edge to edge.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 添加条目
	 * 
	 * @param text
	 *            条目文本
	 * @param color
	 *            文本颜色
	 * @param listener
	 *            点击监听
	 * @return 当前对象
	 */
	public ActionSheetDialog addItem(String text, SheetItemColor color,
			OnSheetItemClickListener listener) {
		// All three lists grow together, so index i in each one describes the same row.
		itemTexts.add(text);
		itemColors.add(color);
		itemListeners.add(listener);
		return this;
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		int height = StringUtil.dpToPx(context, 45);
		for (int i = 0; i < itemTexts.size(); i++) {
			TextView item = new TextView(context);
			item.setText(itemTexts.get(i));
			item.setTextSize(18);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(itemColors.get(i).color);
			// The tag is the row index, which onClick uses to look up the listener.
			item.setTag(i);
			item.setOnClickListener(this);
			itemsLayout.addView(item, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height));
		}
		dialog.show();
	}

	/**
	 * 点击条目时调用它的监听，然后关闭；点击取消只关闭
	 */
	@Override
	public void onClick(View view) {
		// The dialog is dismissed before the listener runs, so the listener may open another
		// dialog without this one still on screen.
		dialog.dismiss();
		if (view.getTag() != null) {
			int which = (Integer) view.getTag();
			// which follows the order of the addItem calls, so the second row added reports 1.
			itemListeners.get(which).onClick(which);
		}
	}
}

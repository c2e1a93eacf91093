/*
 * PopupWindow subclass whose sizing and touch settings are applied in setContentView.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * A popup as wide as the screen and as tall as its content, which takes focus and closes on a
 * touch outside it.
 */
public class FullWidthPopup extends PopupWindow {

	public FullWidthPopup(Context context) {
		super(context);
	}

	@Override
	public void setContentView(View view) {
		// The settings are reapplied on every setContentView call, so subclasses get them by
		// calling it after inflating, as the popups here do.
		super.setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}

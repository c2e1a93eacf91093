/*
 * Adds an onXScroll call, carrying the scrolled view, to the standard list scroll callbacks.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.view.View;
import android.widget.AbsListView.OnScrollListener;

/**
 * XListView滚动监听，头部或脚部移动时也会回调onXScroll
 */
public interface OnXScrollListener extends OnScrollListener {

    void onXScroll(View view);
}

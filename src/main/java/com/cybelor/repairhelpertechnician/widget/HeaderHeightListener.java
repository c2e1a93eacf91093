/*
 * One-shot layout callback that copies headerContent's measured height into XListView's
 * headerHeight field.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

/**
 * 布局完成后记下头部内容的高度
 */
class HeaderHeightListener implements OnGlobalLayoutListener {

    final XListView xListView;

    HeaderHeightListener(XListView xListView) {
        this.xListView = xListView;
    }

    @Override
    public void onGlobalLayout() {
        xListView.headerHeight = xListView.headerContent.getHeight();
        // It is removed after the first layout so later passes don't overwrite the stored height.
        xListView.headerContent.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}

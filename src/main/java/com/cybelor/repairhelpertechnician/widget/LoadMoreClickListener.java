/*
 * Click handler that holds the XListView it was built with and calls its startLoadMore on every
 * click.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.view.View;

/**
 * 点击脚部加载更多
 */
class LoadMoreClickListener implements View.OnClickListener {

    final XListView xListView;

    LoadMoreClickListener(XListView xListView) {
        this.xListView = xListView;
    }

    @Override
    public void onClick(View v) {
        xListView.startLoadMore();
    }
}

/*
 * Two callbacks with no arguments or results, each left to the implementer.
 */
package com.cybelor.repairhelpertechnician.widget;

/**
 * 下拉刷新和上拉加载更多的监听
 */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}

/*
 * A list view with a pull-to-refresh header and a pull-up load-more footer. Moves at the top grow
 * the header's visible height, and moves at the last row grow the footer's bottom margin, both at
 * 1/1.8 of the finger distance. On release, a header taller than its measured height starts a
 * refresh and a footer margin above 50 starts a load, each reported to the XListViewListener. A
 * shared Scroller animates the header or footer back, and scrollBack tells computeScroll which
 * one. Callers end each operation with stopRefresh or stopLoadMore.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.util.StringUtil;

/**
 * 下拉刷新和上拉加载更多的listview
 * 
 */
public class XListView extends ListView implements OnScrollListener {

    /**
     * 上一次触摸的Y坐标
     */
    private float lastY = -1;
    /**
     * 滚动
     */
    private Scroller scroller;
    /**
     * 滚动监听
     */
    private OnScrollListener scrollListener;
    /**
     * XLisitView监听
     */
    private XListViewListener xListViewListener;
    /**
     * 下拉刷新视图
     */
    private XListViewHeader headerView;
    /**
     * 头内容
     */
    RelativeLayout headerContent;
    /**
     * 头时间
     */
    private TextView headerTime;
    /**
     * 头高度
     */
    int headerHeight;
    /**
     * 上拉加载视图
     */
    private XListViewFooter footerView;

    /**
     * 是否可下拉刷新
     */
    private boolean pullRefreshEnable = true;
    /**
     * 是否可上拉加载
     */
    private boolean pullLoadEnable;
    /**
     * 是否正在刷新
     */
    private boolean pullRefreshing = false;
    /**
     * 是否正在加载
     */
    private boolean pullLoading;
    /**
     * 滚动返回（0：头部，1：脚部）
     */
    private int scrollBack;

    /**
     * 脚部已添加
     */
    private boolean footerAdded = false;

    /**
     * 列表项总数
     */
    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     * @param defStyle
     *            默认样式
     */
    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     * 
     * @param context
     *            上下文
     */
    private void init(Context context) {
        // The decelerating interpolator eases the 400 ms snap-back animations.
        scroller = new Scroller(context, new DecelerateInterpolator());
        // XListView需要使用自己的滑动事件
        super.setOnScrollListener(this);
        // 初始化头部
        headerView = new XListViewHeader(context);
        // Kept so that setPullRefreshEnable can show or hide the header content later.
        headerContent = (RelativeLayout) headerView
                .findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) headerView
                .findViewById(R.id.xlistview_header_time);
        headerTime.setText(StringUtil.currentTime());
        // Added in init before any other row, so the header is list position 0, which the touch
        // logic checks with getFirstVisiblePosition.
        addHeaderView(headerView);

        // 初始化底部
        footerView = new XListViewFooter(context);

        // 初始化头部高度
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new HeaderHeightListener(this));
    }

    /**
     * 设置adapter
     * 
     * @param adapter
     *            要设置的adapter
     * @see android.widget.ListView#setAdapter(ListAdapter)
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // 确保XListViewFooter是最后一个View
        if (!footerAdded) {
            // The flag ensures the footer is added once even when setAdapter is called repeatedly.
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 显示刷新视图
     * 
     * @param pullRefreshEnable
     *            是否可以下拉刷新
     */
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        // Disabling only hides the header content; the header can still be pulled, but it never
        // reaches the ready or refreshing state, because updateHeaderHeight and the release branch
        // check this flag.
        this.pullRefreshEnable = pullRefreshEnable;
        if (!this.pullRefreshEnable) {
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否可加载更多
     * 
     * @param pullLoadEnable
     *            是否可以上拉加载更多
     */
    public void setPullLoadEnable(boolean pullLoadEnable) {
        // Enabling clears pullLoading, puts the footer in state 0 and lets a footer click start
        // loading; disabling hides the footer and removes that click, and the release branch no
        // longer starts loads.
        this.pullLoadEnable = pullLoadEnable;
        if (!this.pullLoadEnable) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            pullLoading = false;
            footerView.show();
            footerView.setState(0);
            footerView.setOnClickListener(new LoadMoreClickListener(this));
        }
    }

    /**
     * 停止刷新, 还原视图
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running; otherwise it animates the header closed and
        // stamps the current time.
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
            headerTime.setText(StringUtil.currentTime());
        }
    }

    /**
     * 停止加载更多.
     */
    public void stopLoadMore() {
        // Puts the footer back to state 0 only if a load is running.
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(0);
        }
    }

    /**
     * 设置刷新时间
     * 
     * @param time
     *            要设置的时间
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /**
     * 得到滑动的一些状态参数
     */
    private void invokeListener() {
        // Only a listener that also implements OnXScrollListener gets this extra callback.
        if (scrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) scrollListener).onXScroll(this);
        }
    }

    /**
     * 更新头部高度
     * 
     * @param delta
     *            增加的高度
     */
    private void updateHeaderHeight(float delta) {
        // The pull distance is added to the visible height. Past headerHeight the state is 1,
        // otherwise 0, unless a refresh is already running or pulling is disabled; setSelection(0)
        // keeps the list pinned to the top while the header grows.
        headerView.setVisiableHeight((int) delta
                + headerView.getVisiableHeight());
        if (pullRefreshEnable && !pullRefreshing) {
            // 更新头部视图
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // 滚动到顶部
        setSelection(0);
    }

    /**
     * 重设头部的高度
     */
    private void resetHeaderHeight() {
        // During a refresh, a header pulled beyond headerHeight snaps back to exactly headerHeight
        // and one at or below it stays put; otherwise it collapses to 0. Example: height 300,
        // headerHeight 120, refreshing scrolls by -180 to 120.
        int height = headerView.getVisiableHeight();
        if (height == 0)
            return;
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        if (pullRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        // Tells computeScroll to apply the scroller's values to the header rather than the footer.
        scrollBack = 0;
        scroller.startScroll(0, height, 0, finalHeight - height, 400);
        invalidate();
    }

    /**
     * 更新脚部高度
     * 
     * @param delta
     *            增加的高度
     */
    private void updateFooterHeight(float delta) {
        // The bottom margin grows by delta; above 50 the footer enters state 1 and otherwise state
        // 0, unless loading is disabled or already running.
        int height = footerView.getBottomMargin() + (int) delta;
        if (pullLoadEnable && !pullLoading) {
            if (height > 50) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    /**
     * 重设脚部高度
     */
    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Only a positive margin is animated back to 0, with scrollBack 1 selecting the footer.
        if (bottomMargin > 0) {
            scrollBack = 1;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    /**
     * 开始加载更多
     */
    final void startLoadMore() {
        // The flag is set before the callback, so a listener that calls stopLoadMore synchronously
        // still resets it.
        pullLoading = true;
        footerView.setState(2);
        if (xListViewListener != null) {
            xListViewListener.onLoadMore();
        }
    }

    /**
     * 触摸事件
     * 
     * @see android.widget.AbsListView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // -1 means no pointer is tracked; the default branch resets it to -1 at the end of each
        // gesture, and it is seeded here in case no ACTION_DOWN reached this method.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Example: a 36 px drag down at the top adds 36 / 1.8 = 20 px to the header height.
            final float deltaY = ev.getRawY() - lastY;
            float pullFactor = 1.8F;
            lastY = ev.getRawY();
            // The header takes priority. At the top, a drag down, or any drag while the header is
            // open, resizes it; otherwise, at the last row, a drag up, or any drag while the
            // footer is open, resizes the footer with the sign flipped so that pulling up is
            // positive.
            if (getFirstVisiblePosition() == 0
                    && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                // 拉刷新动作到顶部
                updateHeaderHeight(deltaY / pullFactor);
                invokeListener();
            } else if (getLastVisiblePosition() == totalItemCount - 1
                    && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                // 拉加载更多动作
                updateFooterHeight(-deltaY / pullFactor);
            }
            break;
        // Every action other than down and move, such as up or cancel, ends the pull.
        default:
            lastY = -1;
            if (getFirstVisiblePosition() == 0) {
                if (pullRefreshEnable) {
                    // A release with the header taller than headerHeight starts a refresh;
                    // resetHeaderHeight then settles the header at headerHeight, or collapses it
                    // when no refresh runs.
                    if (headerView.getVisiableHeight() > headerHeight) {
                        pullRefreshing = true;
                        headerView.setState(2);
                        if (xListViewListener != null) {
                            xListViewListener.onRefresh();
                        }
                    }
                }
                resetHeaderHeight();
            }
            // totalItemCount comes from onScroll and counts the header and footer rows, so the
            // last visible position is the footer once it is on screen.
            if (getLastVisiblePosition() == totalItemCount - 1) {
                // 更新是否正在加载更多
                if (pullLoadEnable
                        && footerView.getBottomMargin() > 50) {
                    startLoadMore();
                }
                resetFooterHeight();
            }
            break;
        }
        // Every path ends here, so ListView still handles normal scrolling and item clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 计算布局
     * 
     * @see android.view.View#computeScroll()
     */
    @Override
    public void computeScroll() {
        // While a snap-back runs, each frame applies the scroller's current y to the header height
        // or the footer margin, as chosen by scrollBack, and schedules the next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == 0) {
                headerView.setVisiableHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeListener();
        }
        super.computeScroll();
    }

    /**
     * 滚动监听
     * 
     * @param l
     *            滚动监听
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is stored rather than registered, because this view is already its
        // own scroll listener and forwards both callbacks to it.
        this.scrollListener = l;
    }

    /**
     * 滚动状态改变
     * 
     * @see AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView,
     *      int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 滚动
     * 
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
     *      int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // 发送到监听器
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    /**
     * 设置XListView
     * 
     * @param l
     *            监听器
     */
    public void setXListViewListener(XListViewListener l) {
        xListViewListener = l;
    }

}

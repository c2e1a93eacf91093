/*
 * Holds an inflated container whose height starts at 0 and is changed by setVisiableHeight, and
 * whose hint text and progress bar are switched by setState.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;

/**
 * XListView的下拉刷新头部（状态 0：下拉刷新，1：松开刷新，2：正在刷新）
 */
public class XListViewHeader extends LinearLayout {

    /**
     * 高度可变的容器
     */
    private LinearLayout container;
    /**
     * 提示文本
     */
    private TextView hintView;
    /**
     * 刷新进度
     */
    private ProgressBar progressBar;

    public XListViewHeader(Context context) {
        super(context);
        // 初始高度为0，下拉时增加
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        container = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(container, lp);
        // Bottom gravity keeps the container against the header's lower edge while its height
        // grows.
        setGravity(Gravity.BOTTOM);
        // These lookups run after addView, so they search the added container; called earlier they
        // would return null.
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    }

    /**
     * 设置状态
     * 
     * @param state
     *            0：下拉刷新，1：松开刷新，2：正在刷新
     */
    public void setState(int state) {
        if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
            // In state 2 the hint stays visible beside the progress bar, unlike the footer, which
            // hides it.
            hintView.setText("正在加载...");
        } else {
            progressBar.setVisibility(View.GONE);
            hintView.setText(state == 1 ? "松开刷新数据" : "下拉刷新");
        }
    }

    /**
     * 设置可见高度
     * 
     * @param height
     *            高度（小于0时为0）
     */
    public void setVisiableHeight(int height) {
        // Clamping to 0 means callers can pass a raw difference without checking its sign.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
                .getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * 得到可见高度
     * 
     * @return 可见高度
     */
    public int getVisiableHeight() {
        // Only this class sets the height, and always to 0 or more, so the result is never a
        // layout constant.
        return container.getLayoutParams().height;
    }
}

/*
 * Wraps an inflated footer layout whose inner content view is the part that moves and hides.
 * setState swaps between hint text and a progress bar. The margin methods adjust the content's
 * bottom margin, and hide and show collapse it to zero height or restore wrap-content.
 */
package com.cybelor.repairhelpertechnician.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;

/**
 * XListView的上拉加载脚部（状态 0：查看更多，1：松开载入，2：正在加载）
 */
public class XListViewFooter extends LinearLayout {

    /**
     * 内容视图
     */
    private View contentView;
    /**
     * 提示文本
     */
    private TextView hintView;
    /**
     * 加载进度
     */
    private ProgressBar progressBar;

    public XListViewFooter(Context context) {
        super(context);
        LinearLayout footer = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.xlistview_footer, null);
        addView(footer);
        // The footer is inflated without a parent, so its root has no layout params of its own and
        // gets full-width, wrap-content ones here.
        footer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = footer.findViewById(R.id.xlistview_footer_content);
        hintView = (TextView) footer
                .findViewById(R.id.xlistview_footer_hint_textview);
        progressBar = (ProgressBar) footer
                .findViewById(R.id.xlistview_footer_progressbar);
    }

    /**
     * 设置状态
     * 
     * @param state
     *            0：查看更多，1：松开载入更多，2：正在加载
     */
    public void setState(int state) {
        if (state == 2) {
            hintView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            // Any state other than 1 or 2, not just 0, shows the view-more text.
            hintView.setText(state == 1 ? "松开载入更多" : "查看更多");
        }
    }

    /**
     * 设置底部外边距
     * 
     * @param height
     *            外边距（小于0时不变）
     */
    public void setBottomMargin(int height) {
        // Negative heights are ignored here, whereas the header clamps them to 0.
        if (height < 0) {
            return;
        }
        // The cast needs contentView to sit inside a LinearLayout in the footer layout; otherwise
        // it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        lp.bottomMargin = height;
        contentView.setLayoutParams(lp);
    }

    /**
     * 得到底部外边距
     * 
     * @return 外边距
     */
    public int getBottomMargin() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏脚部
     */
    public void hide() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        // Height 0 keeps the footer in the list but takes no space; show restores wrap-content.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /**
     * 显示脚部
     */
    public void show() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
}

/*
 * Redirects every setContentView overload into a lazily created SlidingMenu. The activity's view
 * goes into the menu's upper layer and the SlidingMenu itself becomes the window content, while
 * setMenuLayout fills the lower layer.
 */
package com.cybelor.repairhelpertechnician.widget.slidingmenu;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;

/**
 * 带侧滑菜单的FragmentActivity：内容放在SlidingMenu的上层，菜单放在下层
 */
public class SlidingFragmentActivity extends BaseFragmentActivity {

    /**
     * 侧滑菜单
     */
    private SlidingMenu slidingMenu;

    /**
     * 得到侧滑菜单
     * 
     * @return 侧滑菜单
     */
    public SlidingMenu getSlidingMenu() {
        // The menu is created on first use, so menu and content may be set in either order.
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view is inflated with no parent, so its own root layout params are dropped in favour
        // of the full-screen ones below.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * 内容视图放入侧滑菜单的上层，侧滑菜单作为窗口内容
     */
    @Override
    public void setContentView(View view, LayoutParams params) {
        getSlidingMenu().setContent(view, params);
        super.setContentView(slidingMenu);
    }

    /**
     * 设置菜单布局
     * 
     * @param layoutResID
     *            菜单布局
     */
    public void setMenuLayout(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    /**
     * 设置菜单视图
     * 
     * @param view
     *            菜单视图
     */
    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }
}

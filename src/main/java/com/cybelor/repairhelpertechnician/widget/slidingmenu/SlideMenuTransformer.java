/*
 * One callback that gets a Canvas to alter and the menu's open fraction.
 */
package com.cybelor.repairhelpertechnician.widget.slidingmenu;

import android.graphics.Canvas;

/**
 * 滑动菜单绘制时对画布的变换（percentOpen：0 关闭，1 完全打开）
 */
public interface SlideMenuTransformer {

    void transform(Canvas canvas, float percentOpen);
}

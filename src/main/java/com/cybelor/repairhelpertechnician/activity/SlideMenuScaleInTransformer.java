/*
 * Sliding-menu transformer that grows the menu canvas from three quarters to full size as the menu
 * opens, scaling about a point left of the canvas at half height.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.graphics.Canvas;

import com.cybelor.repairhelpertechnician.widget.slidingmenu.SlideMenuTransformer;

/**
 * 滑动菜单侧滑出时效果
 *
 */
class SlideMenuScaleInTransformer implements SlideMenuTransformer {

    final HomeActivity activity;

    SlideMenuScaleInTransformer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transform(Canvas canvas, float percentOpen) {
        // 获取到缩放比例值
        float scale = (float) (percentOpen * 0.25 + 0.75);

        // 把画布缩放
        canvas.scale(scale, scale, -canvas.getWidth() / 2,
                canvas.getHeight() / 2);
    }
}

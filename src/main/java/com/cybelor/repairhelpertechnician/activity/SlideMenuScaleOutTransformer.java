/*
 * Sliding-menu transformer that shrinks the content canvas from full size to three quarters as the
 * menu opens, scaling about the left edge at half height.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.graphics.Canvas;

import com.cybelor.repairhelpertechnician.widget.slidingmenu.SlideMenuTransformer;

/**
 * 滑动菜单侧滑入时效果
 *
 */
class SlideMenuScaleOutTransformer implements SlideMenuTransformer {

    final HomeActivity activity;

    SlideMenuScaleOutTransformer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transform(Canvas canvas, float percentOpen) {
        // 获取到缩放比例值
        float scale = (float) (1.0 - percentOpen * 0.25);
        // 将画布缩放至缩放比例值
        canvas.scale(scale, scale, 0, canvas.getHeight() / 2);
    }
}

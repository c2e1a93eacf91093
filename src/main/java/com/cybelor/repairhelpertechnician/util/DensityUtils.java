/*
 * Converts pixels to sp by dividing by scaledDensity and rounding: 31 px at scale 2.0 gives 15.5 +
 * 0.5, which is cast to 16.
 */
package com.cybelor.repairhelpertechnician.util;

import android.content.Context;

public class DensityUtils {

	/**
	 * 根据手机的字体缩放从 px(像素) 的单位 转成为 sp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}
}

/*
 * Passes an address to the shared Universal Image Loader singleton; the Context argument is never
 * read.
 */
package com.cybelor.repairhelpertechnician.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * 用Universal Image Loader在后台加载网络图片（地址没有协议头时按http://），完成后显示在ImageView上。
 * 列表中复用的ImageView只显示最后一次请求的图片。
 */
public class ImageLoader {

	public static void loadImage(Context context, String url, ImageView imageView) {
		com.nostra13.universalimageloader.core.ImageLoader loader =
				com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (url == null || url.length() == 0) {
			// An empty address cancels the view's pending load and returns, leaving its current
			// image as it is.
			loader.cancelDisplayTask(imageView);
			return;
		}
		loader.displayImage(url.contains("://") ? url : "http://" + url, imageView);
	}
}

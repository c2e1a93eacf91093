package com.cybelor.repairhelpertechnician.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 在后台线程加载网络图片（地址没有协议头时按http://），完成后显示在ImageView上。
 * 列表中复用的ImageView只显示最后一次请求的图片。
 */
public class ImageLoader {

	/** 每个ImageView最后请求的地址，只在主线程访问 */
	private static final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	public static void loadImage(Context context, String url, ImageView imageView) {
		if (url == null || url.length() == 0) {
			requests.remove(imageView);
			return;
		}
		requests.put(imageView, url);
		new LoadTask(imageView, url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView imageView;
		private final String url;

		LoadTask(ImageView imageView, String url) {
			this.imageView = imageView;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url.contains("://") ? url
						: "http://" + url).openConnection();
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				Log.e("ImageLoader", "Load image failed: " + url + " " + e.toString());
				return null;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null && url.equals(requests.get(imageView))) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}

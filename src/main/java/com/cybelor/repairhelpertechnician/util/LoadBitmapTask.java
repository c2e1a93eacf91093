/*
 * Decodes the image at the first Uri through the cropper on a worker thread, writes it as a JPEG
 * and posts the resulting path back through the handler.
 */
package com.cybelor.repairhelpertechnician.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.cybelor.repairhelpertechnician.AppStorage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 后台压缩Uri对应的图片并存为savePath（相对路径放在临时目录下），完成后向handler发送消息：
 * what为消息标识，obj为保存后的文件路径，失败时为null。
 */
class LoadBitmapTask extends AsyncTask<Uri, Void, String> {

	private final PhotoCropper cropper;
	private final Handler handler;
	private final int what;
	private final String savePath;

	LoadBitmapTask(PhotoCropper cropper, Handler handler, int what, String savePath) {
		this.cropper = cropper;
		this.handler = handler;
		this.what = what;
		this.savePath = savePath;
	}

	@Override
	protected String doInBackground(Uri... uris) {
		// Only uris[0] is read; a null bitmap ends the task with a null path.
		Bitmap bitmap = cropper.decodeSampledBitmap(uris[0]);
		if (bitmap == null) {
			return null;
		}
		File file = new File(savePath);
		if (!file.isAbsolute()) {
			file = new File(AppStorage.tempDir, savePath);
		}
		// If mkdirs fails, opening the stream throws and the catch returns null.
		file.getParentFile().mkdirs();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			return file.getAbsolutePath();
		} catch (Exception e) {
			Log.e("LoadBitmapTask", "Save image exception=" + e.toString());
			return null;
		} finally {
			// The bitmap is recycled in finally on every outcome, so it can't be used once the
			// task returns.
			bitmap.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPostExecute(String path) {
		handler.sendMessage(handler.obtainMessage(what, path));
	}
}

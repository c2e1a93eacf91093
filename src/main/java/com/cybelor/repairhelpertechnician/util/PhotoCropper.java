/*
 * Loads an image from a content Uri at reduced resolution near 540 by 960 pixels. loadBitmapAsync
 * hands the handler, message id and save path to a LoadBitmapTask. decodeSampledBitmap decodes the
 * image in two passes and uses calculateInSampleSize to pick the downscale factor.
 */
package com.cybelor.repairhelpertechnician.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.InputStream;

/**
 * 根据Uri加载并压缩图片。
 */
public class PhotoCropper {

	/**
	 * Provides the ContentResolver used to open image streams.
	 */
	private Context context = null;

    /**
     * 裁剪器构造方法。
     *
     * @param context
     *            上下文。
     */
    public PhotoCropper(Context context) {
            this.context = context;
    }

	/**
	 * 根据照片Uri异步加载位图数据。
	 *
	 * @param handler
	 *            消息处理Handler。
	 * @param what
	 *            消息标识。
	 * @param imageUri
	 *            图片照片Uri。
	 * @param savePath
	 *            压缩后图片的保存路径。
	 */
	@SuppressLint("NewApi")
	public void loadBitmapAsync(Handler handler, int what, Uri imageUri,
			String savePath) {
		LoadBitmapTask task = new LoadBitmapTask(this, handler, what,
				savePath);
		// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
		// executor lets several loads run in parallel.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			task.execute(imageUri);
		else
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUri);
	}

	/**
	 * 压缩图片大小。
	 *
	 * @param imageUri
	 *            图片路径。
	 * @return 返回裁剪的位图数据。
	 */
	public Bitmap decodeSampledBitmap(Uri imageUri) {
		Bitmap bitmapData = null;
		try {
			// 图片长宽。
			final int IMAGE_HEIGHT = 960, IMAGE_WIDTH = 540;
			InputStream ins = context.getContentResolver().openInputStream(
					imageUri);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions into options and allocates no pixels. The
			// stream is then closed and reopened because that pass consumed it.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(ins, null, options);
			ins.close();
			int inSampleSize = calculateInSampleSize(options, IMAGE_WIDTH,
					IMAGE_HEIGHT);
			ins = context.getContentResolver().openInputStream(imageUri);
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			bitmapData = BitmapFactory.decodeStream(ins, null, options);
			ins.close();
		} catch (Exception e) {
			// Any failure, such as an unopenable Uri or a decode error, is logged and null is
			// returned.
			Log.e("TP_CommonUtility", e.toString());
		}
		return bitmapData;
	}

	/**
	 * 获取图片的压缩比
	 *
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Swap the requested size so its orientation matches the image's.
		int newReqWidth = reqWidth;
		int newReqHeight = reqHeight;
		if ((reqWidth > reqHeight && width < height)
				|| (reqWidth < reqHeight && width > height)) {
			newReqWidth = reqHeight;
			newReqHeight = reqWidth;
		}
		// Example: a photo 3000 wide by 4000 high against 540 by 960 gives ratios round(4.17)=4
		// and round(5.56)=6, so 4 is used. A 4000 by 3000 landscape photo swaps the target to 960
		// by 540 and also gets 4. An image already inside the target keeps 1.
		if (height > newReqHeight || width > newReqWidth) {
			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height
					/ (float) newReqHeight);
			final int widthRatio = Math.round((float) width
					/ (float) newReqWidth);
			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio >= widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}
}

/*
 * Static helpers with no shared state: date strings and image names, phone masking and validation,
 * bitmap decoding, saving and Base64 encoding, recursive deletion, a network check and dp
 * conversion. saveBitmap relies on generateImageName and AppStorage.imagesDir. loadImageAsBase64
 * chains decodeBitmap into bitmapToBase64.
 */
package com.cybelor.repairhelpertechnician.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;

import com.cybelor.repairhelpertechnician.AppStorage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 十六进制字符表
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 给EditText添加空白每四位分隔的监听器
	 * 
	 * @param editText
	 */
	public static void addSpacingWatcher(EditText editText) {
		// The watcher holds this same EditText so it can rewrite the text it listens to.
		editText.addTextChangedListener(new SpacingTextWatcher(editText));
	}

	/**
	 * 返回当前日期时间String 格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String currentDateTime() {
		// A fresh SimpleDateFormat per call means no instance is shared between threads. The
		// Chinese locale fixes the digits and symbols used.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				new Locale("zh", "CN"));
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return sdf.format(curDate);
	}

	/**
	 * 返回当前的系统时间
	 * 
	 * @return
	 */
	public static String currentTime() {
		SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss",
				new Locale("zh", "CN"));
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return timeFormatter.format(curDate);
	}

	/**
	 * 根据当前的日期时间生成对应的 yearMonthDay.jpg
	 * 
	 * @return
	 */
	public static String generateImageName() {
		Calendar calendar = Calendar.getInstance();
		StringBuilder imageName = new StringBuilder();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added. Every part after the year is zero-padded to
		// two digits, giving names of the form IMG_yyyyMMdd_HHmmss.jpg.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int minute = calendar.get(Calendar.MINUTE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int seconds = calendar.get(Calendar.SECOND);
		imageName.append("IMG_").append(String.format(Locale.US,
				"%d%02d%02d_%02d%02d%02d", year, month, day, hour, minute, seconds))
				.append(".jpg");
		return imageName.toString();
	}

	/**
	 * 根据用户输入的电话号码returns 用 *替换掉第4到第7位
	 * 
	 * @param userInputNumber
	 * @return
	 */
	public static String maskPhone(String userInputNumber) {
		String displayNumber = null;
		// Example: "13812345678" becomes "138****5678" and "12345" becomes "123**". Inputs of
		// three characters or fewer come back unchanged.
		if (userInputNumber.length() > 3) {
			displayNumber = userInputNumber.substring(0, 3);
			for (int i = 3; i < userInputNumber.length() && i < 7; i++) {
				displayNumber += '*';
			}
			if (userInputNumber.length() > 7) {
				displayNumber += userInputNumber.substring(7,
						userInputNumber.length());
			}
		} else {
			displayNumber = userInputNumber;
		}
		return displayNumber;
	}

	/**
	 * 将图片转成Base64字符串，记得在线程中调用
	 * 
	 * @param bitmap
	 *            位图
	 * @return Base64字符串
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100 keeps the most detail, and Base64.DEFAULT inserts line breaks into
		// the output.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * 加载图片
	 * 
	 * @param path
	 *            图片路径
	 * @return base64字符串
	 */
	public static String loadImageAsBase64(String path) {
		String result = null;
		// Decodes at one third of each dimension, with one smaller retry on out-of-memory. The
		// bitmap is recycled after encoding, and null is returned when decoding fails.
		Bitmap bitmap = decodeBitmap(path, 3, true);
		if (bitmap != null) {
			result = bitmapToBase64(bitmap);
			bitmap.recycle();
		}
		return result;
	}

	/**
	 * 删除路径为filePath的文件 当isDelete为true时，会判断文件夹是否一定要删除，如果为false，则仅删除当前的文件
	 * 
	 * @param filePath
	 *            文件的path
	 * @param isDelete
	 *            false代表不删除文件夹
	 */
	public static void deleteFile(String filePath, boolean isDelete) {
		if (!TextUtils.isEmpty(filePath)) {
			File curFile = new File(filePath);
			// Children are deleted with true, so nested folders are removed once emptied. With
			// isDelete false, the top folder is emptied but kept.
			if (curFile.isDirectory()) {
				File[] list = curFile.listFiles();
				for (int i = 0; i < list.length; i++) {
					deleteFile(list[i].getAbsolutePath(), true);
				}
			}
			if (isDelete == true || !curFile.isDirectory()) {
				// 当要刪除的是文件夹时，判断文件夹内是否還有文件，如果沒有再廢棄
				if (!curFile.isDirectory()) {
					curFile.delete();
				} else if (curFile.listFiles().length == 0) {
					curFile.delete();
				}
			}
		}
	}

	/**
	 * 加载图片，如果图片size太大返回null
	 * 
	 * @param path
	 * @param inSampleSize
	 *            （2,4,8...）
	 * @param isRetry
	 *            失败后是否重试
	 * 
	 * @return bitmap对象
	 */
	public static Bitmap decodeBitmap(String path, int inSampleSize,
			boolean isRetry) {
		Bitmap bitmap = null;
		try {
			// A size of 1 decodes at full resolution. An out-of-memory error there still reaches
			// the catch and, with isRetry, retries at 4.
			if (inSampleSize == 1) {
				return BitmapFactory.decodeFile(path);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError outOfMemoryError) {
			if (isRetry) {
				// Sizes below 4 are multiplied by 4 and sizes of 4 or more by 2, so 3 retries at
				// 12 and 4 retries at 8. The retry passes false, so it runs at most once.
				int quality = 4;
				if (inSampleSize >= 4) {
					quality -= 2;
				}
				Log.d("CommonUtility",
						"Decode the file automatically with quanlity :"
								+ quality * inSampleSize);
				bitmap = decodeBitmap(path, quality * inSampleSize, false);
			} else {
				Log.e("CommonUtility", "Decode the file failed!, out of memory!");
				outOfMemoryError.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 判斷数据输入是否合法
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean isValidPhone(String phone) {
		// Accepts exactly 11 digits starting with 1, since matches() requires the whole string to
		// fit.
		Pattern p = Pattern.compile("(^(1)[0-9]{10}$)");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * 判断email是否合法
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isValidEmail(String email) {
		String emailreg = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(emailreg);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 将Drawable文件内的图片拷贝到规定的目录内
	 * 
	 * @param fileName
	 * @return
	 */
	public static String copyDrawableToFile(Context context, String fileName,
			String dirPath) {
		String path = dirPath + "/";
		// getIdentifier returns 0 when no drawable has this name. decodeResource then yields null,
		// compress throws inside the try, and "" is returned.
		int resID = context.getResources().getIdentifier(fileName, "drawable",
				context.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resID);
		File file = new File(path);
		file.mkdirs();
		String fileComplete = path + fileName + ".png";
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileComplete);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			Log.e("CommonUtility", "Copy image exception=" + e.toString());
			fileComplete = "";
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					// Flush and close sit in separate try blocks, so a failing flush does not skip
					// close.
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileComplete;
	}

	/**
	 * 将位图保存到图片目录内
	 * 
	 * @param bitmap
	 * @return 保存的文件路径，失败时为""
	 */
	public static String saveBitmap(Bitmap bitmap) {
		File dir = new File(AppStorage.imagesDir);
		// The images folder is created first if needed. The file name comes from the current time
		// to the second.
		dir.mkdirs();
		String fileComplete = AppStorage.imagesDir + "/" + generateImageName();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileComplete);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			Log.e("CommonUtility", "Save image exception=" + e.toString());
			fileComplete = "";
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return fileComplete;
	}

	/**
	 * 检查网络是否有效
	 * 
	 * @param context
	 *            内容对象
	 * @return true有效，false无效
	 */
	public static boolean isNetworkAvailable(Context context) {
		if (null == context) {
			return false;
		}

		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active, and that case is reported as
		// unavailable.
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 3dp gives 4.5 +
		// 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static boolean isZero(double d) {
		// Treats values strictly inside plus or minus 1e-17 as zero.
		return d > -1.0E-17D && d < 1.0E-17D;
	}

	/**
	 * 原样返回传入的字符串
	 * 
	 * @param text
	 * @return
	 */
	public static String identity(String text) {
		return text;
	}
}

/*
 * Measures folder contents on disk and prints byte counts with a unit. getFolderSize recurses and
 * sums file lengths. formatFileSize divides by 1024 step by step and stops at the first unit whose
 * value is below 1024.
 */
package com.cybelor.repairhelpertechnician.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件大小计算的工具类
 * 
 */
public class FileSizeUtils {

	/**
	 * 获取目录文件大小
	 * 
	 * @param dir
	 * @return
	 */
	public static long getFolderSize(File dir) {
		long dirSize = 0;
		try {
			// listFiles gives null for a path that is not a readable directory. The catch below
			// turns the resulting exception into a result of whatever was summed so far.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					dirSize += getFolderSize(files[i]);
				} else {
					dirSize += files[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dirSize;
	}

	/**
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public static String formatFileSize(double size) {
		String sizeString = "";
		double kiloByte = size / 1024;
		double megaByte = kiloByte / 1024;
		double gigaByte = megaByte / 1024;
		double teraByte = gigaByte / 1024;
		// Example: 1536 gives kiloByte 1.5, so the KB branch yields "1.50KB". 500 stays here as
		// "500.0Byte" because size is a double.
		if (kiloByte < 1) {
			sizeString = size + "Byte";
			return sizeString;
		}
		if (megaByte < 1) {
			// Building from Double.toString keeps the short decimal form of the double, not its
			// full binary expansion, before rounding to two places.
			BigDecimal result = new BigDecimal(Double.toString(kiloByte));
			sizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
			return sizeString;
		}
		if (gigaByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(megaByte));
			sizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
			return sizeString;
		}
		if (teraByte < 1) {
			BigDecimal result = new BigDecimal(Double.toString(gigaByte));
			sizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
			return sizeString;
		}
		BigDecimal result = new BigDecimal(teraByte);
		sizeString = result.setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "TB";
		return sizeString;
	}
}

/*
 * Lazily created singleton with helpers to format byte counts, check whether this app holds a
 * permission, and log exceptions with full stack traces.
 */
package com.lantevan.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.DecimalFormat;

public class PgyerUtils {

    private static String tag = "Utils";

    private static PgyerUtils instance = null;
    
    public static PgyerUtils getInstance() {

    	if (instance == null) {
    		instance = new PgyerUtils();
    	}
    	return instance;
    }

    /**
     * @Title: formatFileSize
     * @Description 格式化文件大小
     * @param size
     * @return
     */
    public String formatFileSize(long size) {
    	// Steps by 1000, not 1024, and keeps one decimal. 999 gives 999.0B, 1500 gives 1.5KB and
    	// 2500000 gives 2.5MB. Anything past GB stays in GB, and negative sizes stay in B.
    	String formatSize = "B";
    	float p = size;
    	if( size >= 1000) {
    		formatSize = "KB";
    		p = size / 1000f;
    		if (p >= 1000) {
    			formatSize = "MB";
    			p = p / 1000;
    		}
    		if (p >= 1000) {
    			formatSize = "GB";
    			p = p  / 1000;
    		}
    	}

    	DecimalFormat df = new DecimalFormat("#0.0");
    	StringBuilder buf = new StringBuilder(df.format(p));
    	if (formatSize != null) {
    		buf.append(formatSize);
    	}

    	return buf.toString();
    }

    /**
     *  判断是否有权限
     * @param context
     * @param permission
     * @return
     */
    public boolean hasPermission(Context context, String permission) {
    	try {
    		final PackageManager packageManager = context.getPackageManager();
    		// Checks against the app's own package name; any exception is logged and treated as
    		// not granted.
    		if (packageManager.checkPermission(permission,context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
    			return true;
    		}
    	} catch (Exception e) {
    		getInstance().logError(tag, e);
    	}
    	return false;
    }

    /**
     * @Desc 打印Exception到日志中
     * @param tag
     * @param e
     */
    public void logError(String tag, Exception e) {
        // Log.getStackTraceString puts the whole trace, causes included, into one error entry.
        Log.e(tag, Log.getStackTraceString(e));
    }    
}

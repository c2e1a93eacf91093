/*
 * Reads and writes strings in the private pgyersdk preferences file, opening it once from the
 * first Context passed and reusing it afterwards.
 */
package com.lantevan.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PgyerPrefs {

    private static SharedPreferences prefs = null;

    public static String getString(Context context,String key) {
    	if (prefs == null) {
			prefs = context.getSharedPreferences("pgyersdk", Context.MODE_PRIVATE);
    	}
		return prefs.getString(key, "");
	}

	public static void putString(Context context, final String key, final String value) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("pgyersdk", Context.MODE_PRIVATE);
		}
		// commit writes synchronously on the calling thread.
		prefs.edit().putString(key, value).commit();
	}
}

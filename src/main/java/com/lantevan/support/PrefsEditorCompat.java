/*
 * Saves a SharedPreferences editor with apply() where API 9 or later allows it, and with commit()
 * otherwise.
 */
package com.lantevan.support;

import android.content.SharedPreferences;
import android.os.Build;

public class PrefsEditorCompat {
	/**
	 * Apply or commit {@link SharedPreferences.Editor}
	 *
	 * @param editor editor to save
	 */
	public static void commitEditor(final SharedPreferences.Editor editor) {
		// apply() returns at once and writes in the background, while commit() blocks until the
		// write is done.
		if (isApplySupported())
			editor.apply();
		else
			editor.commit();
	}

	/**
	 * Is Editor.apply() supported in current Android version?
	 *
	 * @return true if level 9+, false otherwise
	 */
	public static Boolean isApplySupported() {
		Boolean supported;
		try {
			// A NoClassDefFoundError here yields false, so the caller falls back to commit().
			supported = (Build.VERSION.SDK_INT >= 9);
		} catch (NoClassDefFoundError e) {
			// Return false instead
			supported = false;
		}

		return supported;
	}
}

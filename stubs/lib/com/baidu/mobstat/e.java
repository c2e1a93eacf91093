/*
 * Stand-in for the page statistics SDK's class com.baidu.mobstat.e (an obfuscated name kept as the
 * app calls it), which no registry serves. Called members only; they record nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class e {

	/** Statistics start (TechnicianApplication.onCreate). */
	public static void a(Context context, String appKey, boolean debug) {
	}

	/** A page comes to the front (onResume). */
	public static void a(Context context) {
	}

	/** A page leaves the front (onPause). */
	public static void b(Context context) {
	}
}

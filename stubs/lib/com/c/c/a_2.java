/*
 * Stand-in for an outside SDK's start call com.c.c.a_2.a (an obfuscated name kept as the app calls
 * it), which no registry serves. Called members only; it does nothing.
 */
package com.c.c;

import android.content.Context;

public class a_2 {

	/** SDK start with the app id (TechnicianApplication.onCreate). */
	public static void a(Context context, String appId) {
	}
}

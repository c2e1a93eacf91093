/*
 * Builds log tags by prefixing a class's simple name, so NotificationPoster logs as
 * Push_NotificationPoster.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

/**
 * Log tags of the push client's classes.
 */
public class LogTagUtil {

	private static final String LOG_TAG_PREFIX = "Push_";

	public static String getTag(Class<?> cls) {
		return LOG_TAG_PREFIX + cls.getSimpleName();
	}

}

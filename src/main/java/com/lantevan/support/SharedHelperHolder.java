package com.lantevan.support;

/**
 * Holder for the shared helper instance
 */
class SharedHelperHolder {

	/**
	 * Instance of shared helper
	 */
	final public static SupportHelper helper = new SupportHelper();
}

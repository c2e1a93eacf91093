package com.lantevan.support;

/**
 * Shared helper held by {@link SharedHelperHolder}
 */
class SupportHelper {
}

/*
 * Sends the unread count as a badge broadcast naming this app's package and launcher activity.
 * Launchers that do not listen for it simply ignore the broadcast.
 */
package com.cybelor.repairhelpertechnician.util;

import android.content.Context;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.cache.UsernameCache;

/**
 * 桌面图标未读数角标：以广播通知支持角标的桌面。
 */
public class BadgeUtil {

	public static void setBadge(Context context, int count) {
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// With no launcher activity there is no class name to report, so nothing is sent.
		if (launchIntent == null || launchIntent.getComponent() == null) {
			return;
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
		context.sendBroadcast(intent);
	}

	/**
	 * 按缓存的未读数量更新角标
	 */
	public static void updateBadge(Context context) {
		setBadge(context, UsernameCache.getUnreadCount());
	}
}

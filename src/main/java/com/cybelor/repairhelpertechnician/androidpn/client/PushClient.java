/*
 * Collects host, port, user name and an icon id on the app side. start() writes them to
 * client_preferences and then starts the service with an intent pinned to this package; stop()
 * only stops that service. The service side and NotificationPoster read the same keys, so the key
 * names and the file name must stay in step.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Starts and stops the push notification service. Host, port, user name and notification icon go
 * to the service side through the service's preferences ("client_preferences").
 */
public class PushClient {

	private static final String TAG = LogTagUtil.getTag(PushClient.class);

	static final String PUSH_HOST = "PUSH_HOST";

	static final String PUSH_PORT = "PUSH_PORT";

	static final String PUSH_USERNAME = "PUSH_USERNAME";

	static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";

	private final Context context;

	private final String host;

	private final String port;

	private final String username;

	/**
	 * Stays 0 unless setNotificationIcon is called before start().
	 */
	private int notificationIcon;

	public PushClient(Context context, String host, String port, String username) {
		this.context = context;
		this.host = host;
		this.port = port;
		this.username = username;
	}

	public void setNotificationIcon(int notificationIcon) {
		this.notificationIcon = notificationIcon;
	}

	/**
	 * Hands the settings to the service side and starts the service.
	 */
	public void start() {
		Log.d(TAG, "start()... " + host + ":" + port);

		SharedPreferences.Editor editor = context.getSharedPreferences(
				"client_preferences", Context.MODE_PRIVATE).edit();
		editor.putString(PUSH_HOST, host);
		// A port that is not a decimal int throws NumberFormatException here, before commit, so
		// nothing is saved and the service is not started.
		editor.putInt(PUSH_PORT, Integer.parseInt(port));
		editor.putString(PUSH_USERNAME, username);
		editor.putInt(NOTIFICATION_ICON, notificationIcon);
		// commit() writes synchronously, so the values are on disk before the service that reads
		// them is started.
		editor.commit();

		context.startService(serviceIntent());
	}

	/**
	 * Stops the service.
	 */
	public void stop() {
		Log.d(TAG, "stop()...");
		context.stopService(serviceIntent());
	}

	/**
	 * The service's intent, bound to this package: a service intent must be explicit.
	 */
	private Intent serviceIntent() {
		Intent intent = NotificationService.getServiceIntent();
		intent.setPackage(context.getPackageName());
		return intent;
	}

}

/*
 * Picks the activity a push opens from its type and wraps it in a PendingIntent. It then posts the
 * notification and, for the two task types, broadcasts ACTION_TASK carrying the businessId. Any
 * type other than the two task types falls through to the message screen. The small icon is read
 * from the same client_preferences file that PushClient.start writes.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybelor.repairhelpertechnician.activity.HomeActivity;
import com.cybelor.repairhelpertechnician.activity.MessageActivity;
import com.cybelor.repairhelpertechnician.activity.TaskDetailActivity;
import com.cybelor.repairhelpertechnician.model.PushMsgInfo;

import java.util.Random;

/**
 * Posts a push as a status-bar notification. A tap opens the messages (TYPE_MSG), the task lists
 * (TYPE_TASK_LIST) or the task's detail (TYPE_TASK_DETAIL); task pushes are also broadcast as
 * PushMsgInfo.ACTION_TASK so that open task screens refresh.
 */
class NotificationPoster {

	private static final String TAG = LogTagUtil.getTag(NotificationPoster.class);

	/**
	 * Seeded once per process; each post draws one int that serves as both the notification id and
	 * the PendingIntent request code.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	private final Context context;

	NotificationPoster(Context context) {
		this.context = context;
	}

	void post(String notificationId, String apiKey, String title,
			String message, String uri, int type, String businessId) {
		Log.d(TAG, "post()... type=" + type + " businessId=" + businessId);

		Intent intent;
		if (type == PushMsgInfo.TYPE_TASK_LIST) {
			intent = new Intent(context, HomeActivity.class);
		} else if (type == PushMsgInfo.TYPE_TASK_DETAIL) {
			intent = new Intent(context, TaskDetailActivity.class);
			intent.putExtra(PushMsgInfo.REQUIRE_PID, businessId);
		} else {
			intent = new Intent(context, MessageActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// A fresh random code per post keeps each notification separate. With a repeated code,
		// FLAG_UPDATE_CURRENT would rewrite the earlier PendingIntent's extras, so an older detail
		// notification would open the newer businessId.
		int notifyId = random.nextInt();
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Falls back to 0 when PushClient.start never stored an icon.
		int icon = context.getSharedPreferences("client_preferences",
				Context.MODE_PRIVATE).getInt(PushClient.NOTIFICATION_ICON, 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(icon)
				.setTicker(message)
				.setContentTitle(title)
				.setContentText(message)
				.setWhen(System.currentTimeMillis())
				.setDefaults(Notification.DEFAULT_SOUND)
				.setAutoCancel(true)
				.setContentIntent(contentIntent)
				.build();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notifyId, notification);

		// The broadcast follows the notification, so receivers get it even if the user never taps
		// the notification.
		if (type == PushMsgInfo.TYPE_TASK_LIST || type == PushMsgInfo.TYPE_TASK_DETAIL) {
			Intent taskIntent = new Intent(PushMsgInfo.ACTION_TASK);
			taskIntent.putExtra(PushMsgInfo.REQUIRE_PID, businessId);
			context.sendBroadcast(taskIntent);
		}
	}

}

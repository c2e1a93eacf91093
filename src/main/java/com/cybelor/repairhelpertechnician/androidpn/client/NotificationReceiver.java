package com.cybelor.repairhelpertechnician.androidpn.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.model.PushMsgInfo;
import com.cybelor.repairhelpertechnician.util.BadgeUtil;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to handle incoming notifications.
 *
 */
public final class NotificationReceiver extends BroadcastReceiver {

    private static final String LOGTAG = LogTagUtil
            .getTag(NotificationReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(LOGTAG, "NotificationReceiver.onReceive()...");

        String action = intent.getAction();
        Log.d(LOGTAG, "action=" + action);

        if ("com.cybelor.repairhelpertechnician.SHOW_NOTIFICATION".equals(action)) {
            String notificationId = intent.getStringExtra("NOTIFICATION_ID");
            String notificationApiKey = intent.getStringExtra("NOTIFICATION_API_KEY");
            String notificationTitle = intent.getStringExtra("NOTIFICATION_TITLE");
            String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
            String notificationUri = intent.getStringExtra("NOTIFICATION_URI");

            notificationTitle = context.getString(R.string.app_name);
            int type = 0;
            String businessId = "";

            try {
                JSONObject jsonObject = new JSONObject(notificationMessage);
                PushMsgInfo pushMsgInfo = null;
                if (jsonObject != null) {
                    pushMsgInfo = JsonMapper.fromJson(PushMsgInfo.class, jsonObject);
                    if (pushMsgInfo != null) {
                        notificationMessage = pushMsgInfo.getDesc();
                        type = pushMsgInfo.getType();
                        businessId = pushMsgInfo.getBusinessFormId();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Log.d(LOGTAG, "notificationId=" + notificationId);
            Log.d(LOGTAG, "notificationApiKey=" + notificationApiKey);
            Log.d(LOGTAG, "notificationTitle=" + notificationTitle);
            Log.d(LOGTAG, "notificationMessage=" + notificationMessage);
            Log.d(LOGTAG, "notificationUri=" + notificationUri);
            NotificationPoster notificationPoster = new NotificationPoster(context);
            notificationPoster.post(notificationId, notificationApiKey,
                    notificationTitle, notificationMessage, notificationUri, type, businessId);

            UsernameCache.init(context);
            UsernameCache.setUnreadCount(UsernameCache.getUnreadCount() + 1);
            //重新设置桌面小红点的数目
            BadgeUtil.setBadge(context, UsernameCache.getUnreadCount());
        }

    }

}

/*
 * Drives one push from the server to the screen. Restarting push makes the app start the
 * notification service, which connects to the test push server. A task confirmation sent through
 * the API must then come back in three ways: as a notification that opens the task detail, as a
 * rise of one in the unread count, and as a task broadcast. A broadcast with the same action from
 * another installed package must change nothing. The steps depend on order, because each one waits
 * on the state the step before it set up.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.activity.TaskDetailActivity;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.model.PushMsgInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class PushJobTest extends StandInTest {

    @Test
    public void taskPushBecomesNotificationOpeningTheTask() throws Exception {
        app().restartPush();
        Intent started = null;
        // Drains every queued service start and keeps only the last one, so the service is built
        // from the intent of this restart and not from an earlier start.
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            started = next;
        }
        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        NotificationService service = controller.get();
        idleUntil(() -> service.getConnectionManager().isConnected());
        // the connect task registers its listeners after connecting, and the server takes the client on its own thread
        service.getExecutorService().submit(() -> { }).get();
        // The push is sent only once the server counts a client; a push sent earlier would have no
        // one to reach.
        idleUntil(() -> push.clientCount() > 0);
        // The count is read before the push, so the asserts below check a rise of exactly one
        // rather than an absolute value left over from earlier state.
        int unread = UsernameCache.getUnreadCount();

        api.confirmTask("T1004"); // the factory confirms the grabbed task: a task push
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil(() -> shadowOf(manager).size() > 0);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent is the one wrapped in the notification's PendingIntent, which is what a
        // tap on the notification would launch.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertStarted(TaskDetailActivity.class, open);
        assertEquals("T1004", open.getStringExtra(PushMsgInfo.REQUIRE_PID));
        assertEquals(unread + 1, UsernameCache.getUnreadCount());
        // Besides the notification, the push must also be rebroadcast inside the app with the same
        // action and pid.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i ->
                PushMsgInfo.ACTION_TASK.equals(i.getAction())
                        && "T1004".equals(i.getStringExtra(PushMsgInfo.REQUIRE_PID))));

        // the same action sent by another installed app is not taken for a push
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // Installing the package lets createPackageContext succeed, so the broadcast below is sent
        // from that package's context and not from the app's own.
        shadowOf(app().getPackageManager()).installPackage(other);
        app().createPackageContext(other.packageName, 0).sendBroadcast(
                new Intent("com.cybelor.repairhelpertechnician.SHOW_NOTIFICATION").putExtra("NOTIFICATION_MESSAGE", "{}"));
        // idle() lets any receiver run before the counts are checked, so an unchanged count proves
        // the broadcast was ignored and not merely still pending.
        idle();
        assertEquals(1, shadowOf(manager).size());
        assertEquals(unread + 1, UsernameCache.getUnreadCount());
        // Ends the service's lifecycle before the test returns.
        controller.destroy();
    }
}

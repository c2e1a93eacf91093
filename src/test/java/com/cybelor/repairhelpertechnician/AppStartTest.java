/*
 * Checks app start: the application's setup of storage, session and push service, then the splash,
 * which shows the login and register buttons only after its delay.
 */
package com.cybelor.repairhelpertechnician;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cybelor.repairhelpertechnician.activity.MainActivity;

import org.junit.Test;

import java.io.File;

public class AppStartTest extends StandInTest {

    @Test
    public void appStartsAndSplashGivesWayToLoginAndRegister() {
        // TechnicianApplication.onCreate: folders, session, push service asked for
        assertTrue(new File(AppStorage.imagesDir).isDirectory());
        assertNotNull(app().getAppSession());
        assertFalse(app().getAppSession().isLoggedIn());
        // The first queued service start must carry the push service action.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals("com.cybelor.repairhelpertechnician.NotificationService", service.getAction());

        MainActivity main = open(MainActivity.class);
        View buttons = main.findViewById(R.id.login_register);
        // The buttons stay GONE until 2000 ms of looper time have passed.
        assertEquals(View.GONE, buttons.getVisibility());
        idleFor(2000);
        assertEquals(View.VISIBLE, buttons.getVisibility());
    }
}

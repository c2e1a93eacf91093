package com.cybelor.repairhelpertechnician;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cybelor.repairhelpertechnician.api.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.PushServer;

/** Base of the tests: the app pointed at in-process stand-in servers by its own setting file. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected static PushServer push;
    protected ApiServer api;

    @Before
    public void startStandIns() throws Exception {
        if (push == null) {
            push = new PushServer(0);
            push.start();
        }
        api = new ApiServer(0, push);
        api.start();
        File setting = new File(Environment.getExternalStorageDirectory(),
                "repairhelper_technician_config_data.tmp");
        try (FileWriter w = new FileWriter(setting)) {
            w.write("server_uri=" + api.baseUrl() + ";\n");
        }
        AppStorage.initDirectories();
        // the push port is not in the setting file; any free one keeps parallel runs apart
        ApiUrls.pushPort = String.valueOf(push.getPort());
    }

    @After
    public void stopStandIns() {
        api.stop();
    }

    protected static TechnicianApplication app() {
        return (TechnicianApplication) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run until the condition holds (requests run on real threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity the app asked for last, built from its intent. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}

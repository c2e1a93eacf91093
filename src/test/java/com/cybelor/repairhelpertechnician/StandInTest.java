/*
 * Base class for Robolectric tests that run the app against in-process ApiServer and PushServer
 * instances. Before each test it starts a new ApiServer, writes its URL into the setting file,
 * creates the app folders and points ApiUrls at the push port. After each test it stops the
 * ApiServer and resets static app state. The helpers drive screens, step the main looper and read
 * results such as started intents, dialog texts and XListView rows.
 */
package com.cybelor.repairhelpertechnician;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.activity.LoginActivity;
import com.cybelor.repairhelpertechnician.api.ApiUrls;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.dialogs.ErrorDialogs;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.update.UpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;
import stubserver.PushServer;

/** Base of the tests: the app pointed at in-process stand-in servers by its own setting file. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /** The approved engineer of the stand-in's seed users. */
    protected static final String PHONE = "13800000001";

    /**
     * One PushServer serves the whole run: the first test starts it and nothing stops it, while
     * each test gets its own ApiServer.
     */
    protected static PushServer push;
    protected ApiServer api;

    @Before
    public void startStandIns() throws Exception {
        if (push == null) {
            // Port 0 leaves the choice to the server, and the real port is read back through
            // getPort and baseUrl.
            push = new PushServer(0);
            push.start();
        }
        api = new ApiServer(0, push);
        api.start();
        // The file holds a single server_uri entry ending in a semicolon, which points the app at
        // this test's ApiServer.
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
        // static state outlives a test: the stored user, and the flags of dialogs left open
        UserInfoCache.clear();
        UpdateHelper.resetDialogFlag();
        // The field is reached by reflection through its name, so renaming showing breaks this
        // reset.
        ReflectionHelpers.setStaticField(ErrorDialogs.class, "showing", false);
    }

    protected static TechnicianApplication app() {
        return (TechnicianApplication) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run until the condition holds (requests run on real threads). */
    protected static void idleUntil(BooleanSupplier condition) {
        // The deadline is 10 s of real time. Each pass runs the due main-looper tasks, checks the
        // condition, then sleeps 20 ms so worker threads can answer. A condition that is already
        // true returns after one pass without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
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
        // Each call takes one intent off the queue and gives null when none is left, which
        // registerRefusesAWrongSmsCode relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sets the text directly, with no key events; the view must be an EditText or the cast fails.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        // performClick answers true only when a click listener ran, so a view without one fails
        // here.
        assertTrue(view.performClick());
        idle();
    }

    /** Touches the window where the view is drawn, as a finger would, so that whatever lies on top takes it. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch lands on the view's centre in window coordinates; for example, an 80x40 view
        // at (100, 200) is touched at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Asserts that the laid-out screen shows some of the view: it has room of its own below the title. */
    protected static void assertOnScreen(Activity activity, int id) {
        idle();
        // getGlobalVisibleRect answers false when no part of the view is visible, for example when
        // its parents clip it away entirely.
        assertTrue(activity.findViewById(id).getGlobalVisibleRect(new Rect()));
    }

    protected static void idle() {
        // idle runs only tasks that are already due and does not move the looper clock. idleFor
        // moves the clock, so posted delays such as the splash's 2000 ms run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Puts the user the stand-in answers into the session through the app's own UserApi.login. */
    protected static void logIn(String phone) {
        // A one-element array lets the anonymous handler pass its result out to the lambda, which
        // can only read effectively final locals.
        UserInfo[] user = new UserInfo[1];
        // Every call uses the password 123456; a refused login never sets user[0], so idleUntil
        // fails after 10 s.
        UserApi.getInstance().login(app().getAppSession(), phone, "123456",
                new RequestHandler<Void, Void, UserInfo>((BaseActivity) null) {
                    @Override
                    public void onSuccess(UserInfo result) {
                        app().getAppSession().setUserInfo(user[0] = result);
                    }
                });
        idleUntil(() -> user[0] != null);
    }

    /** Logs in through the login screen; answers the screen it starts. */
    protected static Intent logInOnScreen(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_account_edit, phone);
        type(login, R.id.login_password_edit, password);
        click(login, R.id.login_btn);
        idleUntil(login::isFinishing);
        return nextStarted();
    }

    protected static Intent logInOnScreen(String phone) {
        return logInOnScreen(phone, "123456");
    }

    protected static String string(int id) {
        return app().getString(id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the app's own message dialog (DialogHelper) and answers its text. */
    protected static String awaitDialog() {
        // Waits until the latest alert dialog exists, is showing and has the custom message view,
        // so the text read below is that dialog's own message.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.custom_dlg_msg) != null);
        return text(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.custom_dlg_msg));
    }

    /** Presses OK on the app's own message dialog; answers its text. */
    protected static String ok() {
        String message = awaitDialog();
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.custom_dlg_btn_ok));
        return message;
    }

    protected static void ok(String message) {
        assertEquals(message, ok());
    }

    /** Data row i of an XListView (after its header), bound by its adapter. */
    protected static View row(ListView list, int i) {
        // Position 0 is the header, so data row i sits at i + 1; a null convertView makes the
        // adapter bind a fresh view.
        return list.getAdapter().getView(i + 1, null, list);
    }

    /** Rows an XListView shows (its adapter less the header and footer). */
    protected static int rows(ListView list) {
        return list.getAdapter().getCount() - 2;
    }

    /** Pulls an XListView down past its header and lets go. */
    protected static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The finger goes down at y = 10, moves in 50 px steps
        // from 60 to 560 (11 moves and 550 px in all), then lifts.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 560; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 560, 0));
    }

    /** Taps the footer ("load more") of an XListView and waits for the answer. */
    protected static void loadMore(ListView list) {
        // row(list, rows(list)) is position rows + 1, which is the footer; with 10 rows that is
        // position 11.
        View footer = row(list, rows(list));
        footer.performClick();
        View progress = footer.findViewById(R.id.xlistview_footer_progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        idleUntil(() -> progress.getVisibility() == View.GONE);
    }
}

/*
 * Covers the home screen for a logged-in engineer. Each test logs in, opens HomeActivity against
 * the fake API and drives taps, tab switches, searches and activity results. After each action,
 * idleUntil waits for the asynchronous loads to reach the views. The first test checks startup
 * work (version dialog, push token, badges), the menu, tabs, rotation and double-back exit. The
 * others cover the grabbing list (rows, row reuse, detail, reload on result or broadcast, search,
 * empty and error tips, paging) and the grabbed list with its status buttons and payment requests.
 */
package com.cybelor.repairhelpertechnician.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.activity.HomeActivity;
import com.cybelor.repairhelpertechnician.activity.MessageActivity;
import com.cybelor.repairhelpertechnician.activity.PayActivity;
import com.cybelor.repairhelpertechnician.activity.TaskDetailActivity;
import com.cybelor.repairhelpertechnician.model.PushMsgInfo;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.widget.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 11, jobs 1-3: the home screen and its two task lists, for the approved engineer. */
public class HomeJobsTest extends StandInTest {

    /**
     * Reads item i + 1 because the list's header view takes adapter position 0. Data row i is
     * therefore one position further on, so task(list, 0) is the first real task.
     */
    static RequirementInfo task(XListView list, int i) {
        return (RequirementInfo) list.getAdapter().getItem(i + 1);
    }

    static void tab(HomeActivity home, int id) {
        // Clicks the tab's radio button, then idles so the fragment switch and any load it starts
        // have run before the caller asserts.
        home.findViewById(id).performClick();
        idle();
    }

    @Test
    public void homeChecksVersionRegistersPushCountsMessagesAndNavigates() {
        logIn(PHONE);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        View badge = home.findViewById(R.id.message_number);
        // Waits for three independent startup results at once: the unread badge shown, a push
        // token stored by the server, and the update dialog up.
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && api.pushToken(PHONE) != null
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        int unread = api.unreadCount(PHONE);
        assertEquals(String.valueOf(unread), text(home, R.id.message_number));
        String deviceId = app().getAppSession().getAndroidId(); // the host may give none
        // The server must hold the device id as the push token, or an empty string when the
        // session has no id.
        assertEquals(deviceId == null ? "" : deviceId, api.pushToken(PHONE));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.main_update), shadowOf(update).getTitle());
        // Declining the update closes the dialog, so the rest of the test works on the home screen
        // itself.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        controller.pause().resume(); // the launcher badge follows the count on each resume
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // The newest broadcast after the resume is taken as the launcher badge update. It must
        // carry the same unread count as the on-screen badge.
        Intent launcherBadge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", launcherBadge.getAction());
        assertEquals(unread, launcherBadge.getIntExtra("badge_count", -1));

        // Visibility is checked on the menu frame's parent, the view that is shown and hidden as
        // the menu opens and closes.
        View menu = (View) home.findViewById(R.id.menu_frame).getParent();
        tap(home, R.id.left_btn_text); // 菜单
        // idleFor(400) lets the open or close animation finish before the visibility is read.
        idleFor(400);
        assertEquals(View.VISIBLE, menu.getVisibility());
        tap(home, R.id.left_btn_text);
        idleFor(400);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        tap(home, R.id.right_btn_text); // 消息
        assertStarted(MessageActivity.class, nextStarted());

        tab(home, R.id.home_rgp_btn_right);
        // Both fragments stay attached under their tags. A tab switch hides one and shows the
        // other, which is why isHidden tells which tab is active.
        Fragment grabbing = home.getSupportFragmentManager().findFragmentByTag("mGrabbingFragement");
        Fragment grabbed = home.getSupportFragmentManager().findFragmentByTag("mGrabbedFragment");
        assertTrue(grabbing.isHidden());
        assertFalse(grabbed.isHidden());
        XListView mine = home.findViewById(R.id.home_grabbed_task_listview);
        // Ten rows is the first page of the engineer's own tasks.
        idleUntil(() -> rows(mine) == 10);
        tab(home, R.id.home_rgp_btn_left);
        assertFalse(grabbing.isHidden());
        assertTrue(grabbed.isHidden());
        // the screen turned while "my tasks" shows: home comes back and its tabs still switch
        tab(home, R.id.home_rgp_btn_right);
        // recreate() rebuilds the activity as a configuration change would, so home must be
        // fetched again from the controller.
        controller.recreate();
        home = controller.get();
        tab(home, R.id.home_rgp_btn_right);
        assertTrue(home.findViewById(R.id.home_grabbed_task_listview).isShown());
        tab(home, R.id.home_rgp_btn_left);
        assertTrue(home.findViewById(R.id.home_grabbing_task_listview).isShown());

        // The first back press only shows the exit tip and keeps the activity; the second press,
        // right after, finishes it.
        home.onBackPressed();
        assertEquals(string(R.string.exit_app_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void grabbingListSearchesShowsTipsOpensDetailAndReloads() throws Exception {
        logIn(PHONE);
        HomeActivity home = open(HomeActivity.class);
        XListView list = home.findViewById(R.id.home_grabbing_task_listview);
        // The grabbing list starts with the three tasks the fake API holds.
        idleUntil(() -> rows(list) == 3);
        View first = row(list, 0);
        assertEquals("朝阳汽修厂", text(first, R.id.company_name));
        assertEquals("宝马  X5", text(first, R.id.car_name));
        assertEquals("300.00", text(first, R.id.pay));
        assertEquals("20", text(first, R.id.incentive_desc));
        // the row reused for a negotiable task without incentive shows neither the old amount nor incentive
        View reused = list.getAdapter().getView(2, first, list);
        assertEquals("", text(reused, R.id.incentive_desc));
        assertEquals(string(R.string.negotiable), text(reused, R.id.yuan));
        assertEquals(View.GONE, reused.findViewById(R.id.pay).getVisibility());

        // Position 1 is the first data row, just after the header.
        list.performItemClick(first, 1, 1);
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // Masking keeps the low 16 bits, the request code the fragment itself passed. The support
        // library's fragment activity puts the fragment's index in the upper bits.
        assertEquals(1000, started.requestCode & 0xffff);
        Intent detail = started.intent;
        assertStarted(TaskDetailActivity.class, detail);
        assertEquals("T1001", detail.getStringExtra("requirementPid"));
        // T1003 is voided on the server before the detail returns OK. The reload that the result
        // triggers then finds only two tasks.
        api.voidTask("T1003");
        shadowOf(home).receiveResult(detail, Activity.RESULT_OK, null); // a grab there
        idleUntil(() -> rows(list) == 2);
        String pid = api.publishTask("T1003");
        // A task broadcast carrying the new pid makes the list load again, with the republished
        // task now at the top.
        app().sendBroadcast(new Intent(PushMsgInfo.ACTION_TASK).putExtra(PushMsgInfo.REQUIRE_PID, pid));
        idleUntil(() -> rows(list) == 3);
        assertEquals(pid, task(list, 0).getPid());
        api.voidTask(pid);
        // Pull-to-refresh picks up the server-side void, which takes the list back to two rows.
        pullDown(list);
        idleUntil(() -> rows(list) == 2);

        EditText search = home.findViewById(R.id.search);
        search.setText("丰田");
        // Typing into the search field filters the list without any submit; only T1002 matches 丰田.
        idleUntil(() -> rows(list) == 1);
        assertEquals("T1002", task(list, 0).getPid());
        search.setText("无此车");
        View tip = home.findViewById(R.id.message_empty_tips);
        idleUntil(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.list_no_data), text(home, R.id.message_empty_tips));
        // With the API stopped, tapping the empty tip retries the load, and the tip changes to the
        // load-error text.
        api.stop();
        tip.performClick();
        idleUntil(() -> string(R.string.list_error_data).equals(text(home, R.id.message_empty_tips)));
        ok();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a retry shows the network error text instead of the load-error
        // one.
        shadowOf(cm).setActiveNetworkInfo(null);
        tip.performClick();
        idleUntil(() -> string(R.string.err_network).equals(text(home, R.id.message_empty_tips)));
        ok();
    }

    @Test
    public void grabbingListAppendsTheSecondPageOnPullUp() throws Exception {
        // Eight published tasks plus the three already there make 11 tasks: a first page of 10 and
        // one left over for the second page.
        for (int i = 0; i < 8; i++) {
            api.publishTask("T1002");
        }
        logIn(PHONE);
        HomeActivity home = open(HomeActivity.class);
        XListView list = home.findViewById(R.id.home_grabbing_task_listview);
        idleUntil(() -> rows(list) == 10);
        // Row index equal to the row count is the footer, just after the last data row; clicking
        // it loads the next page.
        row(list, rows(list)).performClick(); // the footer
        idleUntil(() -> rows(list) == 11);
        // The second page is appended after the first, so the first page's last task and the next
        // page's task both stay in order.
        assertEquals("T1002", task(list, 9).getPid());
        assertEquals("T1003", task(list, 10).getPid());
    }

    @Test
    public void myTasksShowEachStatusStartWorkAndOpenPayment() {
        logIn(PHONE);
        HomeActivity home = open(HomeActivity.class);
        tab(home, R.id.home_rgp_btn_right);
        XListView list = home.findViewById(R.id.home_grabbed_task_listview);
        idleUntil(() -> rows(list) == 10);
        View waitPay = row(list, 3); // T1007, status 4
        assertEquals(string(R.string.wait_real_reward), text(waitPay, R.id.pay_text));
        assertEquals("450.00", text(waitPay, R.id.pay));
        assertEquals(string(R.string.home_wait_pay), text(waitPay, R.id.state));
        // A task waiting for payment shows its state as a disabled button, so it cannot be tapped.
        assertFalse(waitPay.findViewById(R.id.state).isEnabled());
        View rated = row(list, 5); // T1009, incentive 20
        assertEquals("20", text(rated, R.id.incentive_desc));
        // reused for T1010, which has no incentive: the old text goes
        assertEquals("", text(list.getAdapter().getView(7, rated, list), R.id.incentive_desc));

        View toStart = row(list, 1); // T1005, status 2
        assertEquals(string(R.string.home_expect_reward), text(toStart, R.id.pay_text));
        assertEquals(string(R.string.home_constructing), text(toStart, R.id.state));
        // The first tap starts work. After the confirmation, the server status goes from 2 to 3
        // and the button text becomes the finished-work label.
        toStart.findViewById(R.id.state).performClick();
        ok();
        idleUntil(() -> string(R.string.home_constructed).equals(text(toStart, R.id.state)));
        assertEquals(3, api.taskStatus("T1005"));
        // The same button, now at status 3, opens payment with type 1 rather than changing the
        // status again.
        toStart.findViewById(R.id.state).performClick();
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1010, started.requestCode & 0xffff);
        Intent pay = started.intent;
        assertStarted(PayActivity.class, pay);
        assertEquals("T1005", pay.getStringExtra("requirementPid"));
        assertEquals(1, pay.getIntExtra("type", -1));
        // T1004 is voided while payment is open. The OK result reloads the list, so the first row
        // comes back with status 5 and the cancelled label.
        api.voidTask("T1004");
        shadowOf(home).receiveResult(pay, Activity.RESULT_OK, new Intent());
        idleUntil(() -> task(list, 0).getStatus() == 5);
        assertEquals(string(R.string.home_trade_cancel), text(row(list, 0), R.id.state));

        // A status 7 task also opens payment, but with type 0.
        row(list, 7).findViewById(R.id.state).performClick(); // T1011, status 7
        pay = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("T1011", pay.getStringExtra("requirementPid"));
        assertEquals(0, pay.getIntExtra("type", -1));

        ((EditText) home.getSupportFragmentManager().findFragmentByTag("mGrabbedFragment").getView()
                .findViewById(R.id.search)).setText("沪");
        idleUntil(() -> rows(list) == 1);
        assertEquals("T1011", task(list, 0).getPid());
    }
}

/*
 * Checks what the task detail screen shows for tasks in various states, and how its buttons move a
 * task's status on the server, read back through api.taskStatus and api.taskInfo. detail() is the
 * shared entry: it opens the screen for a requirement pid and an optional "page" extra, then waits
 * for the screen to load. PayActivity and ImagePagerActivity are opened from the intents the
 * detail screen starts. PayActivity's result is handed back by hand. isOpen checks open
 * descriptors through /proc.
 */
package com.cybelor.repairhelpertechnician.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.model.PushMsgInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/** Issue 11, jobs 4-7: task detail, payment, photos and voice notes, for the approved engineer. */
public class TaskJobsTest extends StandInTest {

    static TaskDetailActivity detail(String pid, String page) {
        Intent intent = new Intent(app(), TaskDetailActivity.class).putExtra("requirementPid", pid).putExtra("page", page);
        TaskDetailActivity activity = open(TaskDetailActivity.class, intent);
        assertOnScreen(activity, R.id.factory_name);
        // Waits until both the factory name is shown and rewardRuleUrl is set, so no test reads a
        // half-filled screen or taps the rule link too early.
        idleUntil(() -> text(activity, R.id.factory_name).length() > 0 && activity.rewardRuleUrl != null);
        return activity;
    }

    /**
     * A grabbable task shows its fields and two item rows. details_more expands to three rows, and
     * only the first problem photo is visible. A finished task opened with "page_no_grab_btn"
     * hides the bottom bar and shows its evaluation.
     */
    @Test
    public void detailShowsTheTaskItsLinksAndCollapsedParts() {
        logIn(PHONE);
        TaskDetailActivity a = detail("T1003", null);
        assertEquals("浦东汽车服务站", text(a, R.id.factory_name));
        assertEquals("沪C11223", text(a, R.id.car_plate_text));
        assertEquals("大众 帕萨特", text(a, R.id.car_type_text));
        assertEquals("上海市浦东新区世纪大道200号", text(a, R.id.repair_address));
        assertEquals("2024-05-30 10:00", text(a, R.id.date));
        assertEquals("2024-06-05", text(a, R.id.expect_date_text));
        assertEquals(string(R.string.home_grabbing), text(a, R.id.status));
        assertEquals("200.00", text(a, R.id.reward));
        assertEquals("0元", text(a, R.id.incentive_desc));
        ViewGroup items = a.findViewById(R.id.mutil_listview_content);
        assertEquals(2, items.getChildCount());
        click(a, R.id.details_more);
        assertEquals(3, items.getChildCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.problem_photo_1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.problem_photo_2).getVisibility());

        click(a, R.id.reward_rule);
        Intent web = nextStarted();
        assertStarted(WebViewActivity.class, web);
        assertEquals(2, web.getIntExtra("type", -1));
        // The rule link comes from the api base URL with the "TechnicianApi/" segment swapped for
        // the help page path, opened with type 2.
        assertEquals(api.baseUrl().replace("TechnicianApi/", "files/help/2.html"), web.getStringExtra("url"));
        click(a, R.id.dial_phone);
        // Dialing first asks for confirmation; only OK starts ACTION_CALL to the factory's number.
        ok();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000003", call.getDataString());

        TaskDetailActivity done = detail("T1009", "page_no_grab_btn");
        assertEquals(View.GONE, done.findViewById(R.id.bottom_view).getVisibility());
        assertEquals(string(R.string.home_trade_finish), text(done, R.id.status));
        assertEquals(string(R.string.real_reward_t), text(done, R.id.reward_text));
        assertEquals("4.5分", text(done, R.id.evaluation_score));
        assertEquals("20.0元", text(done, R.id.incentive_desc));
        assertEquals(View.VISIBLE, done.findViewById(R.id.evaluation_layout).getVisibility());
        assertEquals("师傅技术好，态度认真，问题一次解决。", text(done, R.id.evaluation_part));
        // shown collapsed; its "more" needs line counts, which this host's text layout does not give
        assertEquals(View.GONE, done.findViewById(R.id.evaluation_all).getVisibility());
    }

    /**
     * Grabbing moves T1001 to status 1 and sets RESULT_OK. After the server confirms, a push
     * broadcast reloads the detail without a tap. The same button then starts work (status 3) and
     * next opens PayActivity with type 1. Cancelling T1005 gives status 8 and hides the bottom
     * bar.
     */
    @Test
    public void detailGrabsReloadsOnPushStartsWorkFinishesAndCancels() {
        logIn(PHONE);
        TaskDetailActivity a = detail("T1001", null);
        assertEquals(string(R.string.grab_task), text(a, R.id.grab_task_btn));
        click(a, R.id.grab_task_btn);
        idleUntil(() -> string(R.string.home_wait_for_confirmation).equals(text(a, R.id.status)));
        ok(string(R.string.grab_task_success));
        assertEquals(string(R.string.home_trade_cancel_button), text(a, R.id.grab_task_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, api.taskStatus("T1001"));

        api.confirmTask("T1001");
        // The broadcast names the task under REQUIRE_PID; the open detail reloads for that pid.
        app().sendBroadcast(new Intent(PushMsgInfo.ACTION_TASK).putExtra(PushMsgInfo.REQUIRE_PID, "T1001"));
        idleUntil(() -> string(R.string.home_wait_construct).equals(text(a, R.id.status)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cancel).getVisibility());
        click(a, R.id.grab_task_btn);
        ok(string(R.string.home_confirm_construct));
        idleUntil(() -> string(R.string.constructing).equals(text(a, R.id.status)));
        assertEquals(3, api.taskStatus("T1001"));
        click(a, R.id.grab_task_btn);
        Intent pay = nextStarted();
        assertStarted(PayActivity.class, pay);
        assertEquals(1, pay.getIntExtra("type", -1));
        assertEquals("13900000001", pay.getStringExtra("factoryPhone"));

        TaskDetailActivity b = detail("T1005", null);
        click(b, R.id.cancel);
        ok(string(R.string.home_confirm_trade_cancel));
        idleUntil(() -> string(R.string.home_cancel).equals(text(b, R.id.status)));
        assertEquals(View.GONE, b.findViewById(R.id.bottom_view).getVisibility());
        assertEquals(8, api.taskStatus("T1005"));
    }

    @Test
    public void grabAnsweredWithAnErrorShowsItsMessageAndLeavesTheStatus() {
        logIn("13800000002"); // profile not approved yet
        // a detail that fails after the user has left it shows nothing and keeps later errors shown
        Intent unknown = new Intent(app(), TaskDetailActivity.class).putExtra("requirementPid", "T9999");
        synchronized (api) { // the stand-in answers once the screen is left
            click(open(TaskDetailActivity.class, unknown), R.id.left_btn);
        }
        // Waits until no dialog is still showing, so the ok() below closes the grab error and not
        // something left over.
        idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        TaskDetailActivity a = detail("T1002", null);
        assertEquals(string(R.string.negotiable), text(a, R.id.reward));
        // The server refuses the grab for an unapproved profile. Its message is shown as is, and
        // neither the status nor the button text changes.
        click(a, R.id.grab_task_btn);
        ok("您的资料尚未审核通过，不能抢单");
        assertEquals(string(R.string.home_grabbing), text(a, R.id.status));
        assertEquals(string(R.string.grab_task), text(a, R.id.grab_task_btn));
        assertEquals(0, api.taskStatus("T1002"));
    }

    @Test
    public void statusTableLabelsDiscussedPaymentAndWaitingForPayment() {
        logIn(PHONE);
        TaskDetailActivity discuss = detail("T1011", null);
        assertEquals(string(R.string.home_discuss_pay), text(discuss, R.id.status));
        assertEquals("700.00", text(discuss, R.id.reward));
        assertEquals(string(R.string.home_modify_pay), text(discuss, R.id.grab_task_btn));
        assertEquals(View.GONE, discuss.findViewById(R.id.cancel).getVisibility());
        click(discuss, R.id.grab_task_btn);
        assertEquals(0, nextStarted().getIntExtra("type", -1)); // change payment
        TaskDetailActivity waiting = detail("T1013", null);
        assertEquals(string(R.string.home_wait_pay), text(waiting, R.id.status));
        assertEquals("280.00", text(waiting, R.id.reward));
        assertEquals(View.GONE, waiting.findViewById(R.id.bottom_view).getVisibility());
    }

    @Test
    public void paymentKeepsTwoDecimalsRefusesEmptyAndZeroAndReturnsToTheDetail() throws Exception {
        logIn(PHONE);
        TaskDetailActivity a = detail("T1006", null);
        click(a, R.id.grab_task_btn);
        Intent payIntent = nextStarted();
        PayActivity pay = open(PayActivity.class, payIntent);
        assertOnScreen(pay, R.id.submit);
        click(pay, R.id.submit);
        assertEquals(string(R.string.pay_hint), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.pay, "0");
        click(pay, R.id.submit);
        assertEquals(string(R.string.pay_hint1), ShadowToast.getTextOfLatestToast());
        type(pay, R.id.pay, "612.345");
        assertEquals("612.34", text(pay, R.id.pay));
        click(pay, R.id.submit);
        ok(string(R.string.home_construct_over));
        idleUntil(pay::isFinishing);
        assertEquals(4, api.taskStatus("T1006"));
        assertEquals(612.34, api.taskInfo("T1006").getDouble("ActualReward"), 0.001);
        // The pay screen's result is handed back by hand. The detail then shows home_wait_pay and
        // the new reward.
        shadowOf(a).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
        assertEquals(string(R.string.home_wait_pay), text(a, R.id.status));
        assertEquals("612.34", text(a, R.id.reward));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_view).getVisibility());

        Intent change = new Intent(app(), PayActivity.class).putExtra("requirementPid", "T1011")
                .putExtra("factoryPhone", "13900000003").putExtra("type", 0);
        PayActivity other = open(PayActivity.class, change);
        click(other, R.id.contact_factory);
        ok();
        assertEquals("tel:13900000003", nextStarted().getDataString());
        type(other, R.id.pay, "650");
        click(other, R.id.submit);
        ok();
        idleUntil(other::isFinishing);
        // A type-0 payment change returns status 9 in its result, the same status the server now
        // holds.
        assertEquals(9, shadowOf(other).getResultIntent().getIntExtra("status", -1));
        assertEquals(9, api.taskStatus("T1011"));
    }

    /**
     * Tapping the second photo passes image_index 1, so the pager opens on "2/2". The wait
     * requires both pages to have an image and a hidden loading view. The indicator follows the
     * current page.
     */
    @Test
    public void photosOpenAtTheTappedIndexAndFollowThePage() {
        logIn(PHONE);
        TaskDetailActivity a = detail("T1001", null);
        click(a, R.id.problem_photo_2);
        Intent intent = nextStarted();
        assertEquals(1, intent.getIntExtra("image_index", -1));
        ImagePagerActivity pager = open(ImagePagerActivity.class, intent);
        assertEquals("2/2", text(pager, R.id.indicator));
        idleUntil(() -> {
            for (int i = 0; i < pager.pager.getChildCount(); i++) {
                View page = pager.pager.getChildAt(i);
                if (((ImageView) page.findViewById(R.id.image)).getDrawable() == null
                        || page.findViewById(R.id.loading).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return pager.pager.getChildCount() == 2;
        });
        pager.pager.setCurrentItem(0);
        idle();
        assertEquals("1/2", text(pager, R.id.indicator));
    }

    @Test
    public void voiceNoteIsDownloadedTimedAndPlaysAndStopsOnTaps() throws IOException {
        String clip = AppStorage.voicesDir + "/T1001-1.amr";
        // Deleted first so the detail screen must download the clip again.
        new File(clip).delete();
        // Robolectric's media player reports a 3000 ms duration for that path, which the item
        // shows as 3".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        logIn(PHONE);
        TaskDetailActivity a = detail("T1001", null);
        ViewGroup items = a.findViewById(R.id.mutil_listview_content);
        idleUntil(() -> "3\"".equals(text(items.getChildAt(1), R.id.voice_msg_item_time)));
        assertTrue(new File(clip).length() > 0);
        assertFalse(isOpen(new File(clip))); // read for its data, then closed
        View voice = items.getChildAt(1).findViewById(R.id.voice_msg_item_msg);
        // The voice view's tag holds the local clip path that is played.
        assertEquals(clip, voice.getTag());
        voice.performClick();
        assertEquals(R.drawable.voice_input_msg_voice_play, shadowOf(voice.getBackground()).getCreatedFromResId());
        // Idling 4000 ms lets the 3000 ms clip end, and the play background is replaced.
        idleFor(4000);
        assertEquals(R.drawable.voice_input_msg_voice, shadowOf(voice.getBackground()).getCreatedFromResId());
        voice.performClick(); // plays again after the clip ended
        assertEquals(R.drawable.voice_input_msg_voice_play, shadowOf(voice.getBackground()).getCreatedFromResId());
        voice.performClick(); // a second tap stops
        assertEquals(R.drawable.voice_input_msg_voice, shadowOf(voice.getBackground()).getCreatedFromResId());
        // From here the player throws when given the clip, so a tap must leave the idle background
        // in place.
        ShadowMediaPlayer.addException(DataSource.toDataSource(clip), new IOException()); // no longer decodes
        voice.performClick();
        assertEquals(R.drawable.voice_input_msg_voice, shadowOf(voice.getBackground()).getCreatedFromResId());
    }

    /** Whether this process holds the file open (Linux lists its descriptors in /proc/self/fd). */
    static boolean isOpen(File file) throws IOException {
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // Each /proc/self/fd entry links to an open file; its canonical path resolves to that
            // file.
            if (fd.getCanonicalPath().equals(file.getCanonicalPath())) {
                return true;
            }
        }
        return false;
    }
}

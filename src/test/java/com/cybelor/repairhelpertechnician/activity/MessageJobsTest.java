/*
 * Robolectric tests of the message list, the unread badge and the web page a message opens, run
 * against the api field with the user logged in before each test. openMessages opens the list and
 * waits for an expected row count, and badge reads the last badge count the app broadcast.
 */
package com.cybelor.repairhelpertechnician.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class MessageJobsTest extends StandInTest {

    @Before
    public void logIn() {
        logIn(PHONE);
    }

    static ListView openMessages(Intent intent, int count) {
        MessageActivity messages = open(MessageActivity.class, intent);
        assertOnScreen(messages, R.id.news_listview);
        ListView list = messages.findViewById(R.id.news_listview);
        // The wait is for exactly count rows, so a list that is still loading, or one with extra
        // rows, keeps it waiting.
        idleUntil(() -> rows(list) == count);
        return list;
    }

    /**
     * Scans the broadcasts from the newest back and returns badge_count from the first
     * BADGE_COUNT_UPDATE it finds. It returns -1 when no such broadcast was sent or when that
     * broadcast lacks the extra.
     */
    static int badge() {
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).getAction().equals("android.intent.action.BADGE_COUNT_UPDATE")) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }

    @Test
    public void messagesOpenFromHomeAndListTitleTypeDateTextAndReadState() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        // The home badge counts unread messages, 3 of the 4 seeded, and the same 3 is broadcast
        // once the list opens.
        idleUntil(() -> text(home, R.id.message_number).equals("3"));
        click(home, R.id.right_btn);
        Intent intent = nextStarted();
        assertStarted(MessageActivity.class, intent);
        ListView list = openMessages(intent, 4);
        assertEquals(3, badge());
        View system = row(list, 0);
        assertEquals("平台服务升级通知", text(system, R.id.news_title));
        assertEquals(string(R.string.system), text(system, R.id.news_type));
        assertEquals("2024-06-01 08:00", text(system, R.id.news_date));
        assertEquals("6月3日凌晨2点至4点系统维护，期间暂停抢单。", text(system, R.id.news_text));
        assertEquals(string(R.string.unread), text(system, R.id.news_status));
        View read = row(list, 2);
        assertEquals(string(R.string.personal), text(read, R.id.news_type));
        assertEquals(string(R.string.read), text(read, R.id.news_status));

        api.addMessage(PHONE, 1, "新任务", "附近有新任务");
        // Pulling down reloads the list, and the new message appears at row 0, so the list runs
        // newest first.
        pullDown(list);
        idleUntil(() -> rows(list) == 5);
        assertEquals("新任务", text(row(list, 0), R.id.news_title));
    }

    @Test
    public void secondPageIsAppendedToTheFirst() throws Exception {
        // Eight added plus four seeded make 12 messages. The first page holds 10, and loading more
        // appends the last 2, with the oldest at row 11 and the first page left in its order.
        for (int i = 1; i <= 8; i++) {
            api.addMessage(PHONE, 1, "消息" + i, "内容" + i);
        }
        ListView list = openMessages(new Intent(app(), MessageActivity.class), 10);
        assertEquals("消息8", text(row(list, 0), R.id.news_title));
        loadMore(list);
        assertEquals(12, rows(list));
        assertEquals("消息8", text(row(list, 0), R.id.news_title));
        assertEquals("欢迎加入", text(row(list, 11), R.id.news_title));
    }

    @Test
    public void tappingAMessageMarksItReadAndOpensItsPage() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity h = home.get();
        idleUntil(() -> text(h, R.id.message_number).equals("3"));
        View row = row(openMessages(new Intent(app(), MessageActivity.class), 4), 0);
        row.performClick();
        Intent page = nextStarted();
        assertStarted(WebViewActivity.class, page);
        assertEquals(0, page.getIntExtra("type", -1));
        // The page URL is built from the server base by replacing TechnicianApi/ with the
        // message's file path. The row then turns read, and the server's unread count falls from 3
        // to 2.
        assertEquals(api.baseUrl().replace("TechnicianApi/", "files/msg/M004.html"), page.getStringExtra("url"));
        idleUntil(() -> text(row, R.id.news_status).equals(string(R.string.read)));
        assertEquals(2, api.unreadCount(PHONE));

        // Pausing and resuming the home screen makes it fetch the count again, so it shows 2.
        home.pause().resume();
        idleUntil(() -> text(h, R.id.message_number).equals("2"));
    }

    @Test
    public void webPageShowsTitleByTypeLoadsUrlWithLoadingDialogAndCloses() {
        // Types 0 to 3 select these titles in this order. The loop reopens the page for each type,
        // which leaves a on type 3.
        int[] titles = { R.string.news_detail_title, R.string.registration_agreement_text, R.string.reward_rule,
                R.string.common_problem };
        String url = api.baseUrl().replace("TechnicianApi/", "files/help/") + "3.html";
        WebViewActivity a = null;
        for (int type = 0; type < 4; type++) {
            a = open(WebViewActivity.class, new Intent(app(), WebViewActivity.class).putExtra("type", type)
                    .putExtra("url", url));
            assertEquals(a.getString(titles[type]), text(a, R.id.text));
        }
        View title = a.findViewById(R.id.commontitle); // the host never measures a WebView: room below the title
        assertTrue(title.getHeight() > 0 && title.getBottom() < ((View) title.getParent()).getHeight());
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Two page starts before one finish, as happens with a redirect, must still leave no
        // loading dialog: both the latest dialog and the first one shown must end up closed.
        client.onPageStarted(web, url, null);
        Dialog loading = dialog();
        assertTrue(loading.isShowing());
        client.onPageStarted(web, url, null); // a redirect starts again before the page finishes
        client.onPageFinished(web, url);
        assertFalse(dialog().isShowing());
        assertFalse(loading.isShowing());
        click(a, R.id.left_btn);
        assertTrue(a.isFinishing());
    }
}

/*
 * Drives the custom widgets through synthetic touches and clicks. drag sends a down, ten evenly
 * spaced moves and an up, then idles so any animation settles. tapAt sends a down and an up at one
 * point. The tests cover the XListView's refresh and load-more calls, the home sliding menu and
 * avatar sheet, and how CircleImageView draws a drawable with no size. They also cover title
 * buttons with no listener, the clear-icon fields, and the project and bank pickers' reports.
 */
package com.cybelor.repairhelpertechnician.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.StandInTest;
import com.cybelor.repairhelpertechnician.activity.HomeActivity;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.util.JsonMapper;
import com.cybelor.repairhelpertechnician.widget.slidingmenu.SlidingMenu;
import com.cybelor.repairhelpertechnician.widget.wheel.CardTypePopup;
import com.cybelor.repairhelpertechnician.widget.wheel.OnPickerSelectListener;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetsTest extends StandInTest {

    /**
     * The moves are evenly spaced over the drag. For example, a drag from 20 to 420 moves 40 px
     * each time, 10 ms apart, and ends with an up at 420 after 120 ms.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
        idleFor(500);
    }

    private static void tapAt(View view, float x) {
        long t = SystemClock.uptimeMillis();
        // Down and up come at the same instant and point, halfway down the view, so the view
        // handles them as a tap at x and not as a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void xListViewPullsDownToRefreshAndUpToLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XListView list = new XListView(activity);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("1", "2", "3")));
        // Load-more must be enabled, or the upward drag would never reach onLoadMore.
        list.setPullLoadEnable(true);
        List<String> calls = new ArrayList<>();
        list.setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        idleFor(100);

        // A 400 px downward drag pulls the header far enough for exactly one onRefresh call.
        drag(list, 20, 420);
        assertEquals(Arrays.asList("refresh"), calls);
        // stopRefresh starts the header closing; the idle lets its scroll run before the upward
        // drag.
        list.stopRefresh();
        idleFor(500);
        list.computeScroll(); // the frame that applies the header's closing scroll (nothing draws here)
        // Dragging up from the bottom pulls the footer and adds one onLoadMore call after the
        // earlier refresh.
        drag(list, 420, 20);
        assertEquals(Arrays.asList("refresh", "more"), calls);
    }

    @Test
    public void homeMenuTogglesAndTheAvatarSheetCallsTheTappedItem() {
        logIn(PHONE);
        HomeActivity home = open(HomeActivity.class);
        SlidingMenu menu = home.getSlidingMenu();
        // The sliding menu holds the menu at child 0 and the content above it at child 1.
        View behind = menu.getChildAt(0);
        View above = menu.getChildAt(1);

        click(home, R.id.left_btn);
        idleFor(500);
        assertEquals(View.VISIBLE, behind.getVisibility());
        // Opening slides the content right by more than half the menu's width and shows the menu
        // behind it.
        assertTrue(above.getTranslationX() > menu.getWidth() / 2);

        assertTrue(home.findViewById(R.id.user_image).performClick());
        Dialog sheet = dialog();
        ViewGroup items = sheet.findViewById(R.id.sheet_items_layout);
        // The avatar sheet has two items. Tapping the second closes the sheet and launches an
        // ACTION_PICK intent.
        assertEquals(2, items.getChildCount());
        assertTrue(items.getChildAt(1).performClick()); // 相册
        assertFalse(sheet.isShowing());
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        click(home, R.id.left_btn);
        idleFor(500);
        assertEquals(View.INVISIBLE, behind.getVisibility());
        // Closing hides the menu again and puts the content back at translation 0.
        assertEquals(0f, above.getTranslationX(), 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuAvatarOfAnyDrawableIsDrawnInItsWhiteBorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.technician_menu);
        CircleImageView avatar = activity.findViewById(R.id.user_image);
        // A ColorDrawable has no intrinsic size (its intrinsic width and height are -1), so the
        // view must still draw a drawable without dimensions.
        avatar.setImageDrawable(new ColorDrawable(Color.RED));
        idleFor(100);
        Bitmap shot = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(shot));
        assertEquals(Color.RED, shot.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
        // One pixel in from the top edge lies on the outer ring, which must be white; the centre
        // shows the drawable's red.
        assertEquals(Color.WHITE, shot.getPixel(avatar.getWidth() / 2, 1)); // the outer ring
    }

    @Test
    public void titleButtonsWithoutAListenerDoNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_contact_us);
        click(activity, R.id.left_btn);
        click(activity, R.id.right_btn);
    }

    @Test
    public void clearFieldsTakeVisiblePasswordTextAndClearOnTheIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.key, "3").build());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                field.getmEditText().getInputType());

        ClearTextView chip = new ClearTextView(activity, null);
        chip.setTextClearable("发动机维修");
        List<String> cleared = new ArrayList<>();
        chip.setOnTextClearListener(view -> cleared.add(text(view)));
        activity.setContentView(chip, new ViewGroup.LayoutParams(300, 60));
        idleFor(100);
        int icon = chip.getCompoundDrawables()[2].getBounds().width();
        // The chip is 300 px wide. A tap halfway into the right padding lands beside the icon and
        // must leave the text alone. The next tap, at 300 minus the padding minus half the icon,
        // lands mid-icon and clears the text. The listener then receives the chip with its now
        // empty text.
        tapAt(chip, 300 - chip.getPaddingRight() / 2); // the padding beside the icon
        assertEquals("发动机维修", text(chip));
        tapAt(chip, 300 - chip.getPaddingRight() - icon / 2);
        assertEquals(Arrays.asList(""), cleared);
    }

    @Test
    public void popupsReportTheTickedProjectsAndTheChosenBankAndType() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        List<RepaireProject> all = JsonMapper.parseList(RepaireProject.class, new JSONArray(
                "[{\"Pid\":\"P01\",\"Name\":\"发动机维修\"},{\"Pid\":\"P02\",\"Name\":\"变速箱维修\"},"
                        + "{\"Pid\":\"P03\",\"Name\":\"电路维修\"}]"));
        List<RepaireProject> chosen = JsonMapper.parseList(RepaireProject.class,
                new JSONArray("[{\"Pid\":\"P01\",\"Name\":\"发动机维修\"}]"));
        // The chosen list starts P01 ticked, as the first checkbox shows.
        WorkTypePopupWindow workTypes = new WorkTypePopupWindow(activity, all, chosen);
        workTypes.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        List<String> picked = new ArrayList<>();
        workTypes.setOnProjectsSelectedListener(projects -> projects.forEach(p -> picked.add(p.getName())));
        idleFor(100);
        ListView rows = workTypes.getContentView().findViewById(R.id.work_type_listview);
        CheckBox first = rows.getChildAt(0).findViewById(R.id.work_type);
        assertTrue(first.isChecked());
        // Unticking P01 and ticking P03, then confirming, reports only 电路维修 and closes the window.
        first.performClick();
        ((CheckBox) rows.getChildAt(2).findViewById(R.id.work_type)).performClick();
        workTypes.getContentView().findViewById(R.id.work_type_confirm).performClick();
        assertEquals(Arrays.asList("电路维修"), picked);
        assertFalse(workTypes.isShowing());

        CardTypePopup picker = new CardTypePopup(activity, 2, Arrays.asList("工商银行", "建设银行", "招商银行"),
                Arrays.asList("储蓄卡", "信用卡"));
        picker.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        List<String> reported = new ArrayList<>();
        picker.setOnPickerSelectListener(new OnPickerSelectListener() {
            @Override
            public void onPickerSelected(String bank, String unused, String type) {
                reported.add(bank + " " + type);
            }
        });
        ((NumberPicker) picker.getContentView().findViewById(R.id.wheel_first)).setValue(1);
        ((NumberPicker) picker.getContentView().findViewById(R.id.wheel_second)).setValue(1);
        picker.getContentView().findViewById(R.id.wheel_confirm).performClick();
        // Confirming reports the bank and card type as the two wheels show them.
        assertEquals(Arrays.asList("建设银行 信用卡"), reported);
    }
}

/*
 * The main screen after login. It shows a content fragment (HomeFragment unless one is restored)
 * with a technician menu fragment behind a sliding menu. onCreate lays out the menu, starts a
 * version check and push-token registration, and registers a connectivity receiver, which
 * onDestroy unregisters. Each onResume reloads the unread message count and updates the badge. The
 * static instance lets LoginActivity close this screen. Touches outside a focused SearchEditText
 * hide the keyboard, and back must be pressed twice within 2000 ms to leave.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.PushTokenService;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.api.VersionRepository;
import com.cybelor.repairhelpertechnician.fragment.HomeFragment;
import com.cybelor.repairhelpertechnician.fragment.TechnicianMenuFragment;
import com.cybelor.repairhelpertechnician.update.UpdateHelper;
import com.cybelor.repairhelpertechnician.util.BadgeUtil;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;
import com.cybelor.repairhelpertechnician.widget.SearchEditText;
import com.cybelor.repairhelpertechnician.widget.slidingmenu.SlidingFragmentActivity;
import com.cybelor.repairhelpertechnician.widget.slidingmenu.SlidingMenu;

public class HomeActivity extends SlidingFragmentActivity implements OnPositionSelectedListener {

    /**
     * Set in onCreate, and LoginActivity calls finish on it. Cleared in onDestroy.
     */
    public static HomeActivity instance = null;

    private Fragment contentFragment;
    private TechnicianMenuFragment menuFragment;
    private SlidingMenu slidingMenu;
    /**
     * Time of the back press that last showed the exit tip. Starting at 0 makes the first press
     * always more than 2000 ms later, so the first press shows the tip.
     */
    private long lastBackPressTime = 0;
    CommonTitle commonTitle;
    boolean pushRegistered = true;
    private BroadcastReceiver connectivityReceiver;

    public HomeActivity() {
        super();
        // The receiver is built in the constructor, so it already exists when onCreate registers
        // it and when onDestroy unregisters it.
        connectivityReceiver = new ConnectivityReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_home);
        // If the layout has no menu_frame, the menu gets its own sliding layout and swiping is
        // enabled. If the layout already contains menu_frame, an empty view goes behind the
        // content and sliding is turned off.
        if (findViewById(R.id.menu_frame) == null) {
            setMenuLayout(R.layout.menu_frame);
            getSlidingMenu().setSlidingEnabled(true);
            getSlidingMenu().setTouchModeAbove(1);
        } else {
            setBehindContentView(new View(this));
            getSlidingMenu().setSlidingEnabled(false);
            getSlidingMenu().setTouchModeAbove(2);
        }

        // After recreation, the content fragment saved under "mContent" is reused. Otherwise a new
        // HomeFragment is created.
        if (savedInstanceState != null) {
            contentFragment = getSupportFragmentManager().getFragment(savedInstanceState,
                    "mContent");
        }
        if (contentFragment == null) {
            contentFragment = new HomeFragment();
        }
        // Using replace rather than add means recreation swaps the fragment in content_frame
        // instead of stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment)
                .commit();

        // A new menu fragment is created on every onCreate, including after recreation.
        menuFragment = new TechnicianMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment)
                .commit();
        slidingMenu = getSlidingMenu();
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeEnabled(false);
        slidingMenu.setBehindScrollScale(0.25f);
        slidingMenu.setFadeDegree(0.25f);
        slidingMenu.setBackgroundColor(getResources().getColor(R.color.menu_default_bg));
        // Custom transformers scale the menu in and the content out while sliding. Both receive
        // this activity.
        slidingMenu.setBehindCanvasTransformer(new SlideMenuScaleInTransformer(this));
        slidingMenu.setAboveCanvasTransformer(new SlideMenuScaleOutTransformer(this));
        commonTitle = (CommonTitle) findViewById(R.id.commontitle);
        commonTitle.setOnTitleClickListener(this);
        checkVersion();
        registerPush();
        // The receiver is told about connectivity changes for as long as this screen exists, until
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    final void registerPush() {
        PushRegisterTask task = new PushRegisterTask(this, this);
        // Registers the push token against the device's Android id taken from the app session.
        PushTokenService.getInstance().registerPushToken(getAppSession(),
                getAppSession().getAndroidId(), task);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from MessageActivity requests a fresh unread count.
        loadUnreadCount();
        BadgeUtil.updateBadge(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        // The field is cleared only if it still points to this object. A newer HomeActivity may
        // already have stored itself there in onCreate before this one is destroyed.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPositionSelected(int position) {
        // Position 0 of the title toggles the sliding menu and position 1 opens MessageActivity.
        // Other positions do nothing.
        if (position == 0) {
            slidingMenu.toggle();
        }
        if (position == 1) {
            Intent intent = new Intent();
            intent.setClass(this, MessageActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden if the touch lands outside the focused
        // SearchEditText, and the event then goes through normal dispatch. Any other event goes
        // first to the window and then to onTouchEvent if the window does not consume it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is not null here, because isTouchOutside returns true only for a
                    // non-null SearchEditText.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // Math.abs keeps a clock set backwards from blocking the tip. popBackStackImmediate runs
        // only once the 2000 ms test passes. Example: with the last tip at 10000 ms, a press at
        // 11500 ms gives 1500, which is not above 2000, so super.onBackPressed runs. A press at
        // 12500 ms gives 2500, so the tip shows again.
        if (Math.abs(System.currentTimeMillis() - lastBackPressTime) > 2000
                && !getFragmentManager().popBackStackImmediate()) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.exit_app_tips, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }

    }

    public boolean isTouchOutside(View view, MotionEvent event) {
        // Only a SearchEditText counts. With any other focused view, or none, the touch is treated
        // as inside and the keyboard stays.
        if (view != null && view instanceof SearchEditText) {
            int[] l = new int[2];
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict, so a touch exactly on an edge counts as outside. Example: for
            // a view at left 0 and width 100, x = 100 is outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    private void checkVersion() {
        // Sends 1 and the installed version code. VersionCheckTask handles the answer.
        VersionCheckTask task = new VersionCheckTask(this, this, false);
        VersionRepository.getInstance().fetchVersion(getAppSession(), 1,
                UpdateHelper.getVersionCode(this), task);
    }

    private void loadUnreadCount() {
        MessageCountTask task = new MessageCountTask(this, this);
        RepairRepository.getInstance().fetchCount(getAppSession(), task);
    }

}

/*
 * Guides a technician through a three-step personal-info form, with three fragments in one
 * container and only one shown at a time. goToStep moves forward after a step is completed.
 * goBack, reached from both the title bar and the back key, moves one step back or closes the page
 * from step 1. The "status" extra then changes the start: 1 jumps to the third fragment with a
 * notice that leads to logout, and 3 shows a notice with the rejection reason taken from the
 * session.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.fragment.WriteTechnicianInfoFragment1;
import com.cybelor.repairhelpertechnician.fragment.WriteTechnicianInfoFragment2;
import com.cybelor.repairhelpertechnician.fragment.WriteTechnicianInfoFragment3;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

/**
 * 填写技师个人信息-页面类
 */
public class WriteTechnicianInfoActivity extends BaseFragmentActivity
        implements OnPositionSelectedListener {

    /** 标题栏 **/
    private CommonTitle commonTitle;

    /** 第一步 **/
    private Fragment step1Fragment;

    /** 第二步 **/
    private Fragment step2Fragment;

    /** 第三步 **/
    private Fragment step3Fragment;

    /**
     * Holds 1, 2 or 3, matching the fragment the transactions show; goBack relies on it to know
     * which fragment to hide.
     */
    private int currentStep;

    /**
     * Set from the extra, which LoginTask sends as 0, 1 or 3 and LoadUserInfoTask sends as any
     * status other than 2.
     */
    private int status = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_technician_info);
        commonTitle = (CommonTitle) findViewById(R.id.commontitle);
        commonTitle.setOnTitleClickListener(this);
        if (savedInstanceState == null) {
            step1Fragment = new WriteTechnicianInfoFragment1();
            step2Fragment = new WriteTechnicianInfoFragment2();
            step3Fragment = new WriteTechnicianInfoFragment3();
            // Each fragment is added once with a fixed tag and afterwards only hidden or shown, so
            // each keeps its views and entered data while the user moves between steps.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.write_technician_info_fragmemt, step1Fragment,
                            "mWriteTechnicianInfoFragment1")
                    .add(R.id.write_technician_info_fragmemt, step2Fragment,
                            "mWriteTechnicianInfoFragment2")
                    .add(R.id.write_technician_info_fragmemt, step3Fragment,
                            "mWriteTechnicianInfoFragment3").hide(step2Fragment)
                    .hide(step3Fragment).show(step1Fragment)
                    .commit();
            commonTitle.getmTitleText().setText(R.string.write_technician_info1);
            currentStep = 1;
        } else {
            // After a restore the fragment manager already holds the fragments, so they are looked
            // up by the same tags rather than added again; the view always returns to step 1.
            step1Fragment =
                    getSupportFragmentManager().findFragmentByTag(
                            "mWriteTechnicianInfoFragment1");
            step2Fragment =
                    getSupportFragmentManager().findFragmentByTag(
                            "mWriteTechnicianInfoFragment2");
            step3Fragment =
                    getSupportFragmentManager().findFragmentByTag(
                            "mWriteTechnicianInfoFragment3");
            getSupportFragmentManager().beginTransaction().hide(step2Fragment)
                    .hide(step3Fragment).show(step1Fragment).commit();
            commonTitle.getmTitleText().setText(R.string.write_technician_info1);
            currentStep = 1;
        }
        status = getIntent().getIntExtra("status", 0);
        switch (status) {
            case 1:
                // The third fragment is shown but currentStep stays 1, so going back from here
                // closes the page.
                commonTitle.getmTitleText().setText(R.string.write_technician_info);
                getSupportFragmentManager().beginTransaction().hide(step1Fragment)
                        .show(step3Fragment).commit();
                DialogHelper.show(this, 3,
                        R.drawable.dialog_remind_pic,
                        getString(R.string.tips),
                        getString(R.string.userinfo_verifying), new LogoutOnCloseListener(this));
                break;
            case 3:
                // The reason comes from the session user, which both tasks that open this page set
                // before starting it.
                DialogHelper.show(this, 3,
                        R.drawable.dialog_remind_pic,
                        getString(R.string.tips), new StringBuilder(
                                getString(R.string.userinfo_verify_failed))
                                .append(" \n")
                                .append(getString(R.string.reg_failed_reason))
                                .append(getAppSession().getUserInfo().getAdjustResult())
                                .toString(), new NoOpDialogListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Only position 0 acts, and it goes back a step just as the back key does.
        switch (position) {
            case 0:
                goBack();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View mView = getCurrentFocus();
            // isTouchOutside returns false for a null focus, so mView is non-null when
            // getWindowToken is called.
            if (isTouchOutside(mView, event)) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // Non-down actions go straight to the window and then to onTouchEvent, skipping the
        // superclass's dispatchTouchEvent.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /***
     * 判断触屏位置是否在输入框之外
     *
     * @param view  当前焦点view，可为null
     * @param event 触屏事件
     * @return 焦点为输入框且触屏位置在其之外时返回true
     */
    public boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof ClearEditText || view instanceof EditText)) {
            int[] leftAndTop = new int[2];
            view.getLocationInWindow(leftAndTop);
            int left = leftAndTop[0];
            int top = leftAndTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // Strict comparisons make an edge count as outside. For a field at left 20, top 300,
            // 200 wide and 40 tall, a touch at (100, 320) is inside and one at (100, 400) returns
            // true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 切换fragment
     *
     * @param step 当前完成的步骤
     */
    public void goToStep(int step) {
        // step is the step just finished: 1 shows the second fragment and 2 the third; any other
        // value changes nothing.
        if (step == 1) {
            getSupportFragmentManager().beginTransaction().hide(step1Fragment)
                    .show(step2Fragment).commit();
            commonTitle.getmTitleText().setText(R.string.write_technician_info2);
            currentStep = 2;
        } else if (step == 2) {
            getSupportFragmentManager().beginTransaction().hide(step2Fragment)
                    .show(step3Fragment).commit();
            commonTitle.getmTitleText().setText(R.string.write_technician_info3);
            currentStep = 3;
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public void onBackPressed() {
        // The back key goes through goBack, so it walks back through the steps before the page
        // closes.
        goBack();
    }

    public void goBack() {
        // Each branch hides the current fragment, shows the previous one and resets the title to
        // match.
        if (currentStep == 1) {
            finish();
        } else if (currentStep == 2) {
            getSupportFragmentManager().beginTransaction().hide(step2Fragment)
                    .show(step1Fragment).commit();
            commonTitle.getmTitleText().setText(R.string.write_technician_info1);
            currentStep = 1;
        } else if (currentStep == 3) {
            getSupportFragmentManager().beginTransaction().hide(step3Fragment)
                    .show(step2Fragment).commit();
            commonTitle.getmTitleText().setText(R.string.write_technician_info2);
            currentStep = 2;
        }
    }

    /***
     * 返回登录
     */
    final void logout() {
        // The logout request is sent, and the session user and cache are cleared right away
        // without waiting for its reply.
        SilentLogoutTask logoutTask = new SilentLogoutTask(this, this);
        UserApi.getInstance().logout(getAppSession(), logoutTask);
        getAppSession().setUserInfo(new UserInfo());
        UserInfoCache.init(this);
        UserInfoCache.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP closes any activities above an existing LoginActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}

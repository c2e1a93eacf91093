/*
 * A two-step password reset screen. In step 1 the user enters a phone number; once it passes
 * StringUtil.isValidPhone, the input view is swapped for the reset view. In step 2 the user can
 * request an SMS code and then submit the code with a new password, which has to be typed twice.
 * Both requests go through UserApi with the app session, and a task object built around this
 * activity handles each reply. The step field, the stored phone and the two views must stay in
 * step, so every path that changes the step also swaps their visibility.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener {

    Context context;
    private CommonTitle commonTitle;
    private View inputPhoneView, resetPwdView;
    private EditText phoneEdit, smsCodeEdit, newPwdEdit, confirmPwdEdit;
    private Button nextButton, confirmButton;
    Button smsCodeButton;

    /**
     * 1 means the phone-entry view is showing and 2 means the reset view is showing. The title's
     * back position and the back key both read this field to decide between returning to step 1
     * and closing the screen.
     */
    private int step = 1;
    /**
     * Set only when "next" is clicked, after trimming. Both the SMS request and the reset request
     * send this stored value, so the number used in step 2 is the one checked in step 1.
     */
    private String phone = "";
    Handler handler = new Handler();
    /**
     * A code is sent only while this is at least 90. It starts at 90, so the first click sends a
     * code; any value below 90 makes a click just disable the button.
     */
    int countdown = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        context = this;
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        commonTitle.setOnTitleClickListener(this);
        inputPhoneView = findViewById(R.id.input_phone_view);
        resetPwdView = findViewById(R.id.reset_pwd_view);
        phoneEdit = (EditText) findViewById(R.id.phone_num);
        smsCodeEdit = (EditText) findViewById(R.id.sms_check_code);
        newPwdEdit = (EditText) findViewById(R.id.reset_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.reset_confirm_pwd);
        nextButton = (Button) findViewById(R.id.next_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        smsCodeButton = (Button) findViewById(R.id.get_sms_code);
        nextButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
    }

    @Override
    public void onPositionSelected(int position) {
        // Only position 0 of the title is handled, and it behaves like onBackPressed. Any other
        // position is ignored.
        if (position == 0) {
            if (step == 2) {
                step = 1;
                resetPwdView.setVisibility(View.GONE);
                inputPhoneView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // From step 2, back returns to phone entry instead of leaving, and the typed code and
        // passwords stay in their fields.
        if (step == 2) {
            step = 1;
            resetPwdView.setVisibility(View.GONE);
            inputPhoneView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        String newPwd;
        String smsCode;
        String confirmPwd;
        switch (v.getId()) {
            case R.id.next_btn:
                // The phone is re-read on every "next" click, so going back and changing the
                // number replaces the stored one.
                phone = phoneEdit.getText().toString().trim();
                boolean matched = StringUtil.isValidPhone(phone);
                if (matched) {
                    step = 2;
                    inputPhoneView.setVisibility(View.GONE);
                    resetPwdView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, R.string.wrong_mobile_num_notice, Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.get_sms_code:
                // The button is disabled before the countdown check. A click while countdown is
                // below 90 therefore leaves it disabled without sending anything.
                smsCodeButton.setEnabled(false);
                if (countdown >= 90) {
                    sendSmsCode(phone, 3);
                    // The countdown is started right after the send request is queued, without
                    // waiting for the reply.
                    new ForgetPasswordCountdown(this).run();
                }
                break;
            case R.id.confirm_btn:
                smsCode = smsCodeEdit.getText().toString().trim();
                // The passwords are not trimmed, unlike the code, so spaces count: "abc" and "abc
                // " do not match and show the mismatch toast.
                newPwd = newPwdEdit.getText().toString();
                confirmPwd = confirmPwdEdit.getText().toString();
                // An empty field is reported before a mismatch. For example, an empty confirm
                // field shows input_text_empty, not new_pwd_not_same.
                if (TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(newPwd)
                        || TextUtils.isEmpty(confirmPwd)) {
                    Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(confirmPwd)) {
                    Toast.makeText(this, R.string.new_pwd_not_same, Toast.LENGTH_SHORT).show();
                } else {
                    resetPassword(phone, newPwd, smsCode);
                }
                break;
            default:
                break;
        }
    }

    private void sendSmsCode(String phone, int type) {
        // Only the reply handling lives in SendCodeTask. This method just queues the request on
        // the shared UserApi instance.
        SendCodeTask task = new SendCodeTask(this, this);
        UserApi.getInstance().sendVerifyCode(getAppSession(), phone, 3, task);
    }

    private void resetPassword(String phone, String newPwd, String smsCode) {
        // Sends the phone stored in step 1 with the new password and code. ResetPasswordTask
        // handles the reply.
        ResetPasswordTask task = new ResetPasswordTask(this, this);
        UserApi.getInstance().resetPassword(getAppSession(), phone, newPwd, smsCode, task);
    }

    @Override
    protected void onDestroy() {
        // Stops a running code countdown, which would otherwise repost itself on the closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

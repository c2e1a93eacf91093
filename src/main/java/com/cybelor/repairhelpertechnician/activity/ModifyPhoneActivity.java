/*
 * Lets a technician change the bound mobile number in two steps. First, an SMS code sent to the
 * current number is checked. Then a code sent to the new number is submitted together with that
 * number. onClick reads the fields and hands each action to a UserApi call, passing a task object
 * that receives the result. Two countdown counters and the shared handler limit how often codes
 * can be requested, and onDestroy clears that handler so no countdown outlives the screen.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

/**
 * Listens both to its own buttons and to the title bar, which reports taps through
 * onPositionSelected.
 */
public class ModifyPhoneActivity extends BaseActivity implements
        View.OnClickListener, OnPositionSelectedListener {

    private Context context;
    private CommonTitle commonTitle;
    /**
     * 验证原手机号
     */
    View verifyViewOld;
    /**
     * 绑定新手机号
     */
    View verifyViewNew;

    private TextView oldPhoneNumText;
    private EditText smsCheckCode, smsCheckCode2, newPhoneNum;
    Button getVerificationCodeBtn, getVerificationCode2Btn;
    private Button nextBtn, confirmBtn;

    /**
     * Unmasked current number taken from the session. It is used for sending and checking the
     * code, while only the masked form is displayed.
     */
    private String oldPhone;

    private AppSession session;

    /**
     * Starts at 90. requestOldCode sends a code only while this is at least 90, so a tap while a
     * countdown is running sends nothing.
     */
    int oldCodeCountdown = 90;

    /**
     * Follows the same rule as oldCodeCountdown, but gates codes for the new number.
     */
    int newCodeCountdown = 90;

    /**
     * Created with the activity on the UI thread, so it posts to the main looper; onDestroy
     * removes everything posted to it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = getAppSession();
        setContentView(R.layout.activity_modifyphone);
        context = this;
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        commonTitle.setOnTitleClickListener(this);

        verifyViewOld = findViewById(R.id.verify_view_old);
        verifyViewNew = findViewById(R.id.verify_view_new);
        // Only the old-number panel is visible when the screen opens; the new-number panel starts
        // hidden.
        verifyViewNew.setVisibility(View.GONE);
        oldPhoneNumText = (TextView) findViewById(R.id.old_phone_num_text);
        // The number shown to the user is masked by StringUtil.maskPhone, but the full value stays
        // in oldPhone for the API calls.
        oldPhone = session.getUserInfo().getPhone();
        oldPhoneNumText.setText(StringUtil.maskPhone(oldPhone));
        smsCheckCode = (EditText) findViewById(R.id.sms_check_code);
        smsCheckCode2 = (EditText) findViewById(R.id.sms_check_code2);
        newPhoneNum = (EditText) findViewById(R.id.new_phone_num);
        getVerificationCodeBtn = (Button) findViewById(R.id.get_verification_code_btn);
        getVerificationCode2Btn = (Button) findViewById(R.id.get_verification_code2);
        nextBtn = (Button) findViewById(R.id.next_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        getVerificationCodeBtn.setOnClickListener(this);
        getVerificationCode2Btn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String code;
        switch (v.getId()) {
            case R.id.get_verification_code_btn:// 获取验证码
                requestOldCode();
                break;
            case R.id.get_verification_code2:// 获取验证码
                requestNewCode();
                break;
            case R.id.next_btn:// 下一步
                // The code is trimmed; an empty result is rejected in verifyOldPhone with a toast
                // before any request is made.
                code = smsCheckCode.getText().toString().trim();
                verifyOldPhone(oldPhone, code);
                break;
            case R.id.confirm_btn:// 确定
                String newPhoneNumStr = newPhoneNum.getText().toString().trim();
                code = smsCheckCode2.getText().toString().trim();
                changePhone(newPhoneNumStr, code);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPositionSelected(int position) {
        // Only position 0 of the title bar closes the screen; other positions are ignored.
        if (position == 0) {
            finish();
        }

    }

    private void requestOldCode() {
        // The button is disabled before the counter check, so it ends up disabled even when the
        // check sends no new code.
        getVerificationCodeBtn.setEnabled(false);
        if (oldCodeCountdown >= 90) {
            // Type 2 is the same type verifyOldPhone passes to checkSmsCode for the current number;
            // the new number is sent with type 1.
            sendVerificationCode(2, oldPhone);
            ModifyPhoneOldCodeCountdown mc = new ModifyPhoneOldCodeCountdown(ModifyPhoneActivity.this);
            mc.run();
        }
    }

    private void requestNewCode() {
        String phone = newPhoneNum.getText().toString().trim();
        // An invalid number returns early with a toast and leaves the button enabled, so the user
        // can correct it and tap again.
        if (!StringUtil.isValidPhone(phone)) {
            Toast.makeText(context, R.string.wrong_mobile_num_notice,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        getVerificationCode2Btn.setEnabled(false);
        if (newCodeCountdown >= 90) {
            // The field is read and trimmed again here, giving the same value that was just
            // validated.
            sendVerificationCode(1, newPhoneNum.getText().toString().trim());
            ModifyPhoneNewCodeCountdown mc = new ModifyPhoneNewCodeCountdown(ModifyPhoneActivity.this);
            mc.run();
        }

    }

    private void sendVerificationCode(int sendType, String phoneNum) {
        // An empty number shows a toast and sends nothing; otherwise the request goes out with the
        // given type.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(context, R.string.input_text_empty,
                    Toast.LENGTH_SHORT).show();
        } else {
            ModifyPhoneSendCodeTask task = new ModifyPhoneSendCodeTask(this, this);
            UserApi.getInstance().sendVerifyCode(getAppSession(), phoneNum, sendType, task);

        }
    }

    private void verifyOldPhone(String oldPhone, String checkCode) {
        // 判断是否为空
        if (TextUtils.isEmpty(checkCode)) {
            Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT)
                    .show();
        } else {
            VerifyOldPhoneTask task = new VerifyOldPhoneTask(this, this);
            UserApi.getInstance().checkSmsCode(getAppSession(), 2, oldPhone, checkCode, task);
        }
    }

    private void changePhone(String newPhone, String checkCode) {
        // 判断是否为空
        if (TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(checkCode) || !StringUtil.isValidPhone(newPhone)) {
            Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT)
                    .show();
        } else {
            ModifyPhoneSaveTask task = new ModifyPhoneSaveTask(this, this, newPhone);
            UserApi.getInstance().changePhone(getAppSession(), newPhone,
                    checkCode, task);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops a running code countdown, which would otherwise repost itself on the closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

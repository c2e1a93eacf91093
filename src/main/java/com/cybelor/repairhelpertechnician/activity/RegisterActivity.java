/*
 * Runs the technician sign-up screen, collecting a phone number, SMS code, password and invitation
 * code, and checking them locally before handing them to UserApi.register. onCreate wires every
 * clickable view to the single onClick switch and starts fetching the agreement page address
 * through RepairRepository. Tapping the agreement text opens WebViewActivity with whatever
 * agreementUrl holds at that moment. A code request goes through UserApi.sendVerifyCode and starts
 * a RegisterCountdown built with this activity; the countdown field guards against repeat
 * requests. Leaving the screen either just finishes it or, unless it was opened with source 2,
 * first opens MainActivity.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.manager.PageInitializer;
import com.cybelor.repairhelpertechnician.manager.PageRegistry;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener {
    private EditText usernameEdit;
    private EditText smsCheckCodeEdit;
    private EditText passwordEdit;
    private EditText invitationCodeEdit;
    private CheckBox agreementCheckBox;
    private TextView agreementText;
    private Button registerButton;
    private CommonTitle commonTitle;
    /**
     * These fields are package-visible, unlike the private views above, so same-package helpers
     * built with this activity can reach them: the text watchers, the countdown and the callback
     * tasks.
     */
    ImageView clearUsernameIcon;
    ImageView clearPasswordIcon;
    Button verificationCodeButton;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so anything posted to it runs on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Nothing in this class assigns it, so the agreement link passes whatever another class has
     * set, or null if none has.
     */
    String agreementUrl;
    /**
     * Starting value of the code countdown; onClick only requests a code while this is at least
     * 90, so any lower value blocks a new request.
     */
    int countdown = 90;
    /**
     * Read from the launching intent's "source" extra and 0 when absent; the value 2 makes back
     * and title navigation only finish this screen instead of also opening MainActivity.
     */
    int source = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        source = getIntent().getIntExtra("source", 0);

        PageInitializer.init(this);
        PageRegistry.add(this);
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        commonTitle.setOnTitleClickListener(this);
        usernameEdit = (EditText) findViewById(R.id.username);
        smsCheckCodeEdit = (EditText) findViewById(R.id.sms_check_code);
        verificationCodeButton = (Button) findViewById(R.id.register_btn_verification_code);
        verificationCodeButton.setOnClickListener(this);
        passwordEdit = (EditText) findViewById(R.id.passward);
        invitationCodeEdit = (EditText) findViewById(R.id.invitation_code);
        // 点击图标清空输入的文字
        clearUsernameIcon = (ImageView) findViewById(R.id.icon_name);
        clearUsernameIcon.setOnClickListener(this);
        clearPasswordIcon = (ImageView) findViewById(R.id.icon_pwd);
        clearPasswordIcon.setOnClickListener(this);

        usernameEdit.addTextChangedListener(new RegisterPhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(this));
        agreementCheckBox = (CheckBox) findViewById(R.id.registration_agreement_check_box);
        agreementText = (TextView) findViewById(R.id.registration_agreement_text);
        agreementText.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.register_btn);
        registerButton.setOnClickListener(this);
        // 注册条约
        loadAgreement(1);
    }

    @Override
    public void onPositionSelected(int position) {
        // Title position 0 is handled like back: with source 2 the screen only finishes, otherwise
        // MainActivity is started with an "OK" extra first. Other positions are ignored.
        if (position == 0) {
            if (source == 2) {
                this.finish();
            } else {
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                intent.putExtra("OK", "OK");
                startActivity(intent);
                this.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_name:
                usernameEdit.setText("");
                break;

            case R.id.icon_pwd:
                passwordEdit.setText("");
                break;

            case R.id.register_btn_verification_code:
                if (!StringUtil.isValidPhone(usernameEdit.getText().toString())) {
                    Toast.makeText(this, R.string.wrong_mobile_num_notice, Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the guard, so a tap while countdown is below
                    // 90 leaves it disabled and sends nothing; this method never enables it again.
                    verificationCodeButton.setEnabled(false);
                    if (countdown >= 90) {
                        requestVerificationCode();
                        new RegisterCountdown(this).run();
                    }
                }
                break;

            case R.id.registration_agreement_text:
                Intent it = new Intent();
                it.putExtra("type", 1);
                it.putExtra("url", agreementUrl);
                it.setClass(this, WebViewActivity.class);
                startActivity(it);
                break;

            case R.id.register_btn:
                // Checks run in a fixed order and stop at the first failure: agreement box, empty
                // fields, phone format, then password length. The invitation code is never
                // checked, so an empty one is sent as an empty string.
                if (!agreementCheckBox.isChecked()) {
                    Toast.makeText(this, R.string.agree_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                String username = usernameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // smsCheckCode加上验证是否为空
                String smsCheckCode = smsCheckCodeEdit.getText().toString().trim();
                String inviCode = invitationCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
                        || TextUtils.isEmpty(smsCheckCode)) {
                    Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.isValidPhone(username)) {
                    Toast.makeText(this, R.string.wrong_mobile_num_notice, Toast.LENGTH_SHORT)
                            .show();
                } else if (password.length() < 6) {
                    Toast.makeText(this, R.string.input_text_pwd_short, Toast.LENGTH_SHORT).show();
                } else {
                    register(username, password, smsCheckCode, inviCode);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and then this method still finishes the activity itself
        // and, unless source is 2, starts MainActivity with the "OK" extra.
        super.onBackPressed();
        if (source == 2) {
            this.finish();
        } else {
            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
            intent.putExtra("OK", "OK");
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running code countdown, which would otherwise repost itself on the closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        // The activity is passed twice to the callback task; the number is sent as typed, without
        // trimming, with type 0.
        RegisterSendCodeTask task = new RegisterSendCodeTask(this, this);
        UserApi.getInstance().sendVerifyCode(getAppSession(), usernameEdit.getText().toString(),
                0, task);
    }

    private void register(String phone, String password, String authcode, String inviCode) {
        // Besides the activity, the task is handed the phone and password, so whatever runs on
        // success has the same credentials that were sent.
        RegisterSuccessTask task = new RegisterSuccessTask(this, this, phone, password);
        UserApi.getInstance().register(getAppSession(), phone, password, authcode, inviCode, task);
    }

    private void loadAgreement(int type) {
        // Type 1 selects which help page address is requested; the answer comes back through the
        // task, not as a return value.
        LoadAgreementUrlTask task = new LoadAgreementUrlTask(this, this);
        RepairRepository.getInstance().fetchHelpUrl(getAppSession(), type, task);
    }
}

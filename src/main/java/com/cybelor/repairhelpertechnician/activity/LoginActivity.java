/*
 * The login screen. On creation it closes any running HomeActivity, initialises the user caches,
 * and pre-fills the account field from the saved login marked as last. Login sends the trimmed
 * account and the raw password through UserApi, and LoginTask handles the reply. Leaving by back
 * or title position 0 returns to MainActivity with an extra, so that screen shows its login and
 * register buttons instead of the splash. Tapping outside a focused EditText hides the keyboard.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.model.CacheUserLoginInfo;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.util.List;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener {
    private CommonTitle commonTitle;
    private EditText accountEdit, passwordEdit;
    private Button loginButton;
    private TextView forgetPwdText;
    ImageView clearNameIcon, clearPwdIcon;
    private List<CacheUserLoginInfo> savedLogins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Closes a running home screen, so a new login does not leave an older HomeActivity
        // beneath.
        if (HomeActivity.instance != null) {
            HomeActivity.instance.finish();
        }
        // Both caches are initialised before loadUsernames reads the saved usernames below.
        UserInfoCache.init(this);
        UsernameCache.init(this);
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        commonTitle.setOnTitleClickListener(this);
        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        forgetPwdText = (TextView) findViewById(R.id.forget_password);
        forgetPwdText.setOnClickListener(this);
        accountEdit = (EditText) findViewById(R.id.login_account_edit);
        passwordEdit = (EditText) findViewById(R.id.login_password_edit);
        clearNameIcon = (ImageView) findViewById(R.id.icon_name);
        clearNameIcon.setOnClickListener(this);
        clearPwdIcon = (ImageView) findViewById(R.id.icon_pwd);
        clearPwdIcon.setOnClickListener(this);
        accountEdit.addTextChangedListener(new LoginAccountWatcher(this));
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
        savedLogins = UsernameCache.loadUsernames();
        // The first entry with the last flag set fills the account field. If none has the flag,
        // the field stays empty.
        for (CacheUserLoginInfo cacheUserLoginInfo : savedLogins) {
            if (cacheUserLoginInfo.ismLast() == true) {
                accountEdit.setText(cacheUserLoginInfo.getmUserName());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_name:
                accountEdit.setText("");
                break;
            case R.id.icon_pwd:
                passwordEdit.setText("");
                break;
            case R.id.login_btn:
                // The account is trimmed but the password is sent exactly as typed.
                login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString());
                break;
            case R.id.forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // MainActivity only checks whether extras exist, so any extra makes it skip the splash
            // and show its buttons.
            intent.putExtra("OK", "OK");
            startActivity(intent);
            finish();
        } else if (position == 1) {
            Intent intent = new Intent(this, RegisterActivity.class);
            // Source 2 marks the login screen as the caller. MainActivity sends 1.
            intent.putExtra("source", 2);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and MainActivity is then started with the same
        // extra as title position 0.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("OK", "OK");
        startActivity(intent);
        finish();
    }

    private void login(String userName, String password) {
        // An empty account, or an empty password, stops the request and shows login_info_empty.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_info_empty, Toast.LENGTH_SHORT).show();
        } else {
            // The task also receives the account and password, not just the activity.
            LoginTask task = new LoginTask(this, this, userName, password);
            UserApi.getInstance().login(getAppSession(), userName, password, task);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutside(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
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

    public boolean isTouchOutside(View view, MotionEvent event) {
        // Unlike HomeActivity, any focused EditText counts here, so both login fields hide the
        // keyboard on outside taps.
        if (view != null && view instanceof EditText) {
            int[] l = new int[2];
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict, so a touch exactly on the field's edge counts as outside and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Requests the count with LoginUnreadCountTask, which handles the result.
     */
    final void requestUnreadCount() {
        LoginUnreadCountTask task = new LoginUnreadCountTask(this, this);
        RepairRepository.getInstance().fetchCount(getAppSession(), task);
    }

}

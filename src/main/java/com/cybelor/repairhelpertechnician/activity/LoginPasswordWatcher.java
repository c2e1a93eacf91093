package com.cybelor.repairhelpertechnician.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 登录密码输入框监听
 *
 */
class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.clearPwdIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearPwdIcon.setVisibility(View.INVISIBLE);
        }

    }
}

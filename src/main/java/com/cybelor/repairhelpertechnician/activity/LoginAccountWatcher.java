package com.cybelor.repairhelpertechnician.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 登录帐号输入框监听
 *
 */
class LoginAccountWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginAccountWatcher(LoginActivity activity) {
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
            activity.clearNameIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearNameIcon.setVisibility(View.INVISIBLE);
        }

    }
}

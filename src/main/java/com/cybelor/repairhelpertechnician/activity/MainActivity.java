/*
 * The entry screen. Started without extras, it acts as a splash and posts message 0 to MainHandler
 * after 2000 ms. Started with any extra, such as the one LoginActivity adds, it shows the login
 * and register buttons straight away. Each button opens its screen and finishes this one.
 * fetchUserInfo and reportFirstOpen queue UserApi requests whose tasks handle the replies.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.UserApi;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    AppSession session;
    Context context;
    View loginRegisterLayout;
    ImageView mainImage;
    private Button loginButton, registerButton;
    private Handler splashHandler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        mainImage = (ImageView) findViewById(R.id.main_img);
        loginRegisterLayout = findViewById(R.id.login_register);
        loginButton = (Button) findViewById(R.id.login);
        registerButton = (Button) findViewById(R.id.register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Any extras at all count, whatever their keys.
        if (this.getIntent().getExtras() != null) {
            loginRegisterLayout.setVisibility(View.VISIBLE);
        } else {
            // Message 0 after 2000 ms. onDestroy removes the same message.
            splashHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing here keeps back on the login screen from returning to this one.
                finish();
                break;
            case R.id.register:
                Intent i = new Intent(this, RegisterActivity.class);
                // Source 1 marks this screen as the caller, while LoginActivity sends 2.
                i.putExtra("source", 1);
                startActivity(i);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A splash left before its 2000 ms must not go on to the next screen.
        splashHandler.removeMessages(0);
        super.onDestroy();
    }

    /**
     * Loads the engineer profile for pid, and LoadUserInfoTask handles the result.
     */
    void fetchUserInfo(String pid) {

        LoadUserInfoTask task = new LoadUserInfoTask(this, this);
        UserApi.getInstance().getEngineerInfo(getAppSession(), pid, task);

    }

    final void reportFirstOpen() {
        // Reports the app being opened. FirstOpenTask handles the reply.
        FirstOpenTask task = new FirstOpenTask(this, this);
        UserApi.getInstance().appFirstOpen(getAppSession(), task);
    }

}

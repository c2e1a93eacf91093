/*
 * Shows the technician's invitation code and shares an invite through ShareSDK's one-key share
 * panel. onCreate binds the views and starts loading the code with WalletApi, and
 * LoadInvitationCodeTask receives the result. Both share buttons call share, which returns early
 * while invitationCodeInfo is null. Otherwise share formats the share text with the code and opens
 * the panel.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.WalletApi;
import com.cybelor.repairhelpertechnician.model.InvitationCodeInfo;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

public class RecommendActivity extends BaseActivity implements
        View.OnClickListener, OnPositionSelectedListener {
    /**
     * 分享
     */
    private Button shareBtn;
    private Button shareBgBtn;
    /**
     * 邀请码描述
     */
    TextView invitationCodeDescription;

    /**
     * 邀请码
     */
    TextView invitationCode;

    private CommonTitle commonTitle;

    /**
     * 分享内容
     */
    String shareText;

    /**
     * 邀请码信息
     */
    InvitationCodeInfo invitationCodeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        commonTitle.setOnTitleClickListener(this);
        invitationCodeDescription = (TextView) findViewById(R.id.invitation_code_description);
        invitationCode = (TextView) findViewById(R.id.invitation_code);
        shareBtn = (Button) findViewById(R.id.button);
        shareBtn.setOnClickListener(this);
        shareBgBtn = (Button) findViewById(R.id.button_bg);
        shareBgBtn.setOnClickListener(this);
        // The code is requested as soon as the screen is built; until it arrives, share returns
        // without doing anything.
        loadInvitationCode();
    }

    @Override
    public void onPositionSelected(int position) {
        // Any title-bar position closes the screen.
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_bg:// 分享按钮背景
        case R.id.button:// 分享
            share();
            break;
        default:
            break;
        }
    }

    /**
     * 
     * 分享
     */
    private void share() {
        // Nothing to share until the invitation code has come.
        if (invitationCodeInfo == null) {
            return;
        }
        // The launcher drawable is copied into the app's images directory so that the share can
        // attach it by file path.
        String imagePath = StringUtil.copyDrawableToFile(this, "ic_launcher",
                AppStorage.imagesDir);

        shareText = getResources().getString(R.string.share_app_text);
        // share_app_text is a format string whose placeholder receives the invitation code.
        shareText = String.format(shareText,
                invitationCodeInfo.getmInvitationCode());

        // The SDK is initialised on every share, before the OnekeyShare panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getResources().getString(R.string.app_name));
        oks.setTitleUrl("http://share.example/down/down.html");
        oks.setText(shareText);
        oks.setImagePath(imagePath);
        oks.setUrl("http://share.example/down/down.html");
        oks.setComment(shareText);
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://share.example/down/down.html");
        // A ShareContentCustomizer built with this activity is registered as the panel's content
        // callback.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizer(this));
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 加载邀请码信息
     */
    private void loadInvitationCode() {
        LoadInvitationCodeTask task = new LoadInvitationCodeTask(this, this);
        WalletApi.getInstance().loadInvitationCode(getAppSession(), task);
    }

}

/*
 * Shows the settings screen with the size of the app's storage folder and the installed version
 * name, plus rows that clear the cache, check for an update and log out. Clearing the cache and
 * logging out both go through a DialogHelper confirmation whose listener receives this activity.
 * The version row calls VersionRepository.fetchVersion with the current version code. Network
 * results arrive through task objects rather than return values.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.AppStorage;
import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.api.VersionRepository;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.update.UpdateHelper;
import com.cybelor.repairhelpertechnician.util.FileSizeUtils;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
        OnPositionSelectedListener {
    /**
     * Package-visible, unlike the other views, so same-package helpers given this activity can
     * update the size text.
     */
    TextView clearCacheText;
    private CommonTitle commonTitle;
    private TextView versionText;
    private RelativeLayout clearCacheView;
    private RelativeLayout versionView;
    private Button logoutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        commonTitle = (CommonTitle) findViewById(R.id.common_title);
        commonTitle.setOnTitleClickListener(this);
        clearCacheView = (RelativeLayout) findViewById(R.id.clear_cache_view);
        clearCacheView.setOnClickListener(this);
        versionView = (RelativeLayout) findViewById(R.id.version_view);
        versionView.setOnClickListener(this);
        clearCacheText = (TextView) findViewById(R.id.clear_cache);
        versionText = (TextView) findViewById(R.id.version);
        logoutButton = (Button) findViewById(R.id.logout);
        logoutButton.setOnClickListener(this);
        showCacheSize();
    }

    private void showCacheSize() {
        // Fallback shown when measuring or formatting the folder size throws.
        String cacheSizeText = "0KB";
        File imgPath = new File(AppStorage.rootDir);
        try {
            long size = FileSizeUtils.getFolderSize(imgPath);
            cacheSizeText = FileSizeUtils.formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearCacheText.setText(cacheSizeText);

        // If the package lookup throws, version stays empty and the label reads just "v".
        String version = "";
        try {
            String pkName = this.getPackageName();
            version += this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        versionText.setText("v" + version);
    }

    private void showClearCacheDialog() {
        DialogHelper.show(this, 2,
                R.drawable.clear_cache_pic,
                getResources().getString(R.string.tips),
                getResources().getString(R.string.profile_tips_clean_cache),
                new ClearCacheListener(this));
    }

    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_view:
                showClearCacheDialog();
                break;
            case R.id.version_view:
                checkVersion();
                break;
            case R.id.logout:
                // After showing the dialog, this case falls into default, which only breaks, so
                // nothing further runs.
                DialogHelper.show(this,
                        2,
                        R.drawable.dialog_remind_pic,
                        getResources().getString(R.string.logout),
                        getResources().getString(R.string.is_logout),
                        new LogoutConfirmListener(this));
            default:
                break;
        }
    }

    /**
     * 版本检测跟新
     */
    private void checkVersion() {
        CheckUpdateTask task = new CheckUpdateTask(this, this);
        // Type 1 and the installed version code are sent; what happens with the reply is up to
        // CheckUpdateTask.
        VersionRepository.getInstance().fetchVersion(getAppSession(), 1, UpdateHelper.getVersionCode(this), task);
    }

    /**
     * Package-visible and final rather than private, so other code in the package can call it; it
     * only sends the logout request and leaves the outcome to LogoutTask.
     */
    final void logout() {
        LogoutTask task = new LogoutTask(this, this);
        UserApi.getInstance().logout(getAppSession(), task);
    }

}

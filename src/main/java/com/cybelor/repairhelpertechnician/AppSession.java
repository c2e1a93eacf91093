/*
 * Holds the signed-in user and the request header derived from it for the life of the app. The
 * constructor reads the device's ANDROID_ID and restores the user from UserInfoCache.
 * getPackageHead builds the PackageHead lazily from that user. setUserInfo rebuilds the header and
 * writes the user back, keeping memory, header and cache in step.
 */
package com.cybelor.repairhelpertechnician;

import android.content.Context;
import android.provider.Settings;

import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.model.PackageHead;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.update.UpdateHelper;

public class AppSession {

    private Context context;

    private UserInfo userInfo;

    private PackageHead packageHead;

    private String clientType = "3";

    private String androidId = "";

    public AppSession(Context context) {
        this.context = context;
        // Read once here; getAndroidId and every PackageHead reuse this value.
        this.androidId =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // load user info from cache
        UserInfoCache.init(context);
        userInfo = UserInfoCache.loadUserInfo();
        if (userInfo == null) {
            // Falling back to an empty UserInfo keeps userInfo non-null, so getPackageHead can
            // read its pid and token without a null check.
            userInfo = new UserInfo();
        }
    }

    public PackageHead getPackageHead() {
        if (packageHead == null) {
            packageHead = new PackageHead(clientType, androidId,
                    userInfo.getPid(), userInfo.getUserToken(),
                    UpdateHelper.getVersionCode(context));
        }

        return packageHead;
    }

    public boolean isLoggedIn() {
        return (userInfo != null && userInfo.getUserToken() != null
                && userInfo.getUserToken().length() > 0);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        // Rebuilt right away rather than cleared, so the next getPackageHead already carries the
        // new user's pid and token.
        packageHead = new PackageHead(clientType, androidId,
                userInfo.getPid(), userInfo.getUserToken(),
                UpdateHelper.getVersionCode(context));

        // update cache
        UserInfoCache.init(context);
        UserInfoCache.saveUserInfo(userInfo);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public String getAndroidId() {
        return androidId;
    }
}

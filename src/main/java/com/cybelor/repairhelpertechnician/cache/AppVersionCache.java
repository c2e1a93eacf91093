/*
 * Remembers the app version code in private preferences so callers can tell whether the installed
 * build differs from the one last recorded. isUpdateRequired compares UpdateHelper's current code
 * with the stored one, and saveCurrentVersion writes the current code under the same key.
 */
package com.cybelor.repairhelpertechnician.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.cybelor.repairhelpertechnician.update.UpdateHelper;

/**
 * 版本号缓存
 * 
 */
public class AppVersionCache {

    private static Context context;
    private static SharedPreferences preferences;

    /**
     * Must run before the other methods, because both read the static context and preferences set
     * here.
     */
    public static void init(Context context) {
        AppVersionCache.context = context;
        preferences = AppVersionCache.context.getSharedPreferences("app_update_version_preferences", Context.MODE_PRIVATE);
    }

    /**
     * 判断当前版本号和SharedPreferences 存入的版本号是否一致
     * 
     * @return boolean
     */
    @SuppressLint("NewApi")
    public static boolean isUpdateRequired() {
        int currentVersion = UpdateHelper.getVersionCode(context);
        int savedVersion = preferences.getInt("app_update_version_preferences", 0);
        // A missing entry reads as 0, so a first run reports true; with 12 stored and 13 installed
        // it also reports true, and only equal non-zero codes give false.
        return savedVersion == 0 || currentVersion != savedVersion;
    }

    /**
     * 存储当前版本号
     */
    @SuppressLint("NewApi")
    public static void saveCurrentVersion() {
        int currentVersion = UpdateHelper.getVersionCode(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("app_update_version_preferences", currentVersion);
        editor.commit();
    }
}

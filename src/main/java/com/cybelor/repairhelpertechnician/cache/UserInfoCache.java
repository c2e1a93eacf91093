/*
 * Keeps the logged-in user's UserInfo as one JSON string in private preferences. saveUserInfo
 * serializes it through JsonMapper and commits, loadUserInfo parses the string back, and clear
 * empties the entry. Each save or load also leaves the raw string in the static userInfoJson
 * field.
 */
package com.cybelor.repairhelpertechnician.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCache {

    private static SharedPreferences preferences;

    private static String userInfoJson;

    /**
     * 登录用户信息缓存操作初始化
     */
    public static void init(Context context) {
        // Repeated calls keep the first preferences object, and every other method dereferences
        // this field, so init must run before any of them.
        if (preferences == null)
            preferences = context.getSharedPreferences("app_userinfo_preferences", Context.MODE_PRIVATE);
    }

    public static void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_userinfo_preferences", null);
        editor.commit();
    }

    /**
     * 获取用户信息缓存
     * 
     * @return UserInfo
     */
    @SuppressLint("NewApi")
    public static UserInfo loadUserInfo() {
        userInfoJson = preferences.getString("app_userinfo_preferences", "");
        UserInfo cacheUserInfo = null;

        // An absent or cleared entry yields the empty default and the method returns null without
        // parsing.
        if (userInfoJson != null && userInfoJson.length() != 0) {
            try {
                cacheUserInfo = JsonMapper.fromJson(UserInfo.class, new JSONObject(userInfoJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return cacheUserInfo;
    }

    /**
     * 保存用户信息缓存
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    public static void saveUserInfo(UserInfo userInfo) {
        userInfoJson = JsonMapper.toJson(userInfo).toString();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_userinfo_preferences", userInfoJson);
        editor.commit();
    }
}

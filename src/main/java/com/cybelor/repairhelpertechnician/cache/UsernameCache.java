/*
 * Remembers login accounts as a JSON array of CacheUserLoginInfo in private preferences, and keeps
 * an unread count in the same preferences. saveUsername encrypts the password with PasswordCipher,
 * loads the current list, updates or appends the entry for that user name, marks it as the latest
 * login and writes the whole list back. init must run before any other method, since each reads
 * the static preferences field.
 */
package com.cybelor.repairhelpertechnician.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cybelor.repairhelpertechnician.model.CacheUserLoginInfo;
import com.cybelor.repairhelpertechnician.util.JsonMapper;
import com.cybelor.repairhelpertechnician.util.PasswordCipher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 记住用户名
 * 
 */
public class UsernameCache {

    private static SharedPreferences preferences;

    private static String usernamesJson;

    /**
     * 登录用户信息缓存操作初始化
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("app_username_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in these preferences, so the unread count is reset along with the saved
     * accounts.
     */
    public static void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 获取缓存用户名和密码以及登录模式
     * 
     * @return List<CacheUserLoginInfo>
     */
    @SuppressLint("NewApi")
    public static List<CacheUserLoginInfo> loadUsernames() {
        // The default is an empty JSON array, so a first load parses that rather than failing; a
        // parse error is logged and the method returns null.
        usernamesJson = preferences.getString("app_username_preferences", "[]");
        List<CacheUserLoginInfo> usernames = null;
        try {
            usernames = JsonMapper.parseList(CacheUserLoginInfo.class, new JSONArray(usernamesJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return usernames;
    }

    /**
     * 保存用户的用户名密码(已加密)和登录模式
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    public static void saveUsername(CacheUserLoginInfo mUser) {
        try {
            // If encryption throws, the error is logged and the password is stored as passed in.
            mUser.setmPassWord(PasswordCipher.encryptDes(mUser.getmPassWord(), "YOUR_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<CacheUserLoginInfo> users = loadUsernames();
        boolean isNewUser = true;
        // Names are compared exactly. With stored users a and b, saving b clears a's latest flag,
        // flags b and replaces its password; saving c clears both and appends c flagged as latest.
        for (CacheUserLoginInfo mCacheUser : users) {
            if (mUser.getmUserName().equals(mCacheUser.getmUserName())) {
                mCacheUser.setmPassWord(mUser.getmPassWord());
                mCacheUser.setmLast(true);// 记录为最近登录
                isNewUser = false;
            } else {
                mCacheUser.setmLast(false);
            }
        }
        if (isNewUser) {
            mUser.setmLast(true);// 记录为最近登录
            users.add(mUser);
        }
        usernamesJson = JsonMapper.toJson(users).toString();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_username_preferences", usernamesJson);
        editor.commit();
    }

    /**
     * 获取未读数量
     */
    public static int getUnreadCount() {
        // Stored beside the account list, so clear also resets it to 0.
        return preferences.getInt("unread_count", 0);
    }

    /**
     * 设置未读数量
     */
    public static void setUnreadCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("unread_count", count);
        editor.commit();
    }


}

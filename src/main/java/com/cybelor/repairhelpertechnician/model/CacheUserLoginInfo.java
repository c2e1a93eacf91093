/*
 * Remembered login entry. The user name is fixed once constructed, while the password and the
 * recent-login flag can be changed afterwards.
 */
package com.cybelor.repairhelpertechnician.model;

/**
 * 记住的登录用户：用户名、密码(已加密)和是否最近登录
 */
public class CacheUserLoginInfo {
    /**
     * 用户名
     */
    private String mUserName;

    /**
     * 密码
     */
    private String mPassWord;

    /**
     * 是否最近登录
     */
    private boolean mLast;

    public CacheUserLoginInfo() {
    }

    /**
     * mLast is left false, so a newly built entry is not marked most recent until setmLast(true)
     * is called.
     */
    public CacheUserLoginInfo(String userName, String passWord) {
        this.mUserName = userName;
        this.mPassWord = passWord;
    }

    public String getmUserName() {
        return mUserName;
    }

    public String getmPassWord() {
        return mPassWord;
    }

    public void setmPassWord(String mPassWord) {
        this.mPassWord = mPassWord;
    }

    public boolean ismLast() {
        return mLast;
    }

    public void setmLast(boolean mLast) {
        this.mLast = mLast;
    }
}

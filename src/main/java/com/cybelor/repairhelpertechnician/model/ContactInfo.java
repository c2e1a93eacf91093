/*
 * Read-only phone and email record with getters and no setters or constructor arguments.
 */
package com.cybelor.repairhelpertechnician.model;

/**
 * 联系方式
 */
public class ContactInfo {
    /**
     * 电话
     */
    private String mTel;

    /**
     * 邮箱
     */
    private String mEmail;

    public String getmTel() {
        return mTel;
    }

    public String getmEmail() {
        return mEmail;
    }
}

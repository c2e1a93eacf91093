/*
 * Message record whose getters drop the m prefix. All fields are read-only except the status, the
 * one value the client changes.
 */
package com.cybelor.repairhelpertechnician.model;

/**
 * 消息
 */
public class MessageInfo {
    /**
     * 主键
     */
    private String mPid;

    /**
     * 标题
     */
    private String mTitle;

    /**
     * 消息类型：0 系统，1 个人
     */
    private int mType;

    /**
     * 时间
     */
    private String mTime;

    /**
     * 内容
     */
    private String mDesc;

    /**
     * 状态：0 未读，1 已读
     */
    private int mStatus;

    /**
     * 详情页地址
     */
    private String mWebContentUrl;

    public String getPid() {
        return mPid;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    public String getTime() {
        return mTime;
    }

    public String getDesc() {
        return mDesc;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Accepts any int; by the field's codes, marking a message read means passing 1.
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * The address of the detail page, returned as stored without any checks.
     */
    public String getWebContentUrl() {
        return mWebContentUrl;
    }
}

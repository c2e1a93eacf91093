/*
 * Holds one coupon for display: its key, name, numeric type id and type name, status code, amount,
 * description and expiry date. The setters store values unchecked.
 */
package com.cybelor.repairhelpertechnician.model;

/**
 * 代金券实体类
 */
public class CouponInfo {

    /**
     * 代金券主键
     */
    private String mPid;

    /**
     * 代金券名称
     */
    private String mName;

    /**
     * 代金券类型ID
     */
    private int mTypeId;

    /**
     * 代金券类型名称
     */
    private String mTypeName;

    /**
     * 代金券状态
     */
    private int mStatus;
    /**
     * 代金券金额
     */
    private double mMoney;
    /**
     * 代金券说明
     */
    private String mDesc;
    /**
     * 过期日期
     */
    private String mExpirationData;

    public String getmTypeName() {
        return mTypeName;
    }

    public void setmTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public String getmPid() {
        return mPid;
    }

    public void setmPid(String mPid) {
        this.mPid = mPid;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public int getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(int mTypeId) {
        this.mTypeId = mTypeId;
    }

    /**
     * Status is a raw int whose values are not defined in this class; it is 0 until set.
     */
    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * The amount is a double, so adding several amounts can carry binary rounding, for example 0.1
     * + 0.2 giving 0.30000000000000004. Format it before showing it.
     */
    public double getmMoney() {
        return mMoney;
    }

    public void setmMoney(double mMoney) {
        this.mMoney = mMoney;
    }

    public String getmDesc() {
        return mDesc;
    }

    public void setmDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    /**
     * The expiry date is kept as a string exactly as set; nothing here parses or compares it.
     */
    public String getmExpirationData() {
        return mExpirationData;
    }

    public void setmExpirationData(String mExpirationData) {
        this.mExpirationData = mExpirationData;
    }
}

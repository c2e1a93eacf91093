/*
 * Holds one account transaction: when it happened, its code, a numeric type, the amount changed,
 * the balance left afterwards and a remark. All fields are set and read through plain accessors.
 */
package com.cybelor.repairhelpertechnician.model;

public class DealInfo {

    /**
     * 交易时间
     */
    private String mDealTime;

    /**
     * 交易代码
     */
    private String mDealCode;

    /**
     * 交易类型
     */
    private int mType;

    /**
     * 交易金额
     */
    private float mMoneyChange;

    /**
     * 交易后余额
     */
    private float mRemainMoney;

    /**
     * 备注
     */
    private String mReamrk;

    public String getmDealTime() {
        return mDealTime;
    }

    public void setmDealTime(String mDealTime) {
        this.mDealTime = mDealTime;
    }

    public String getmDealCode() {
        return mDealCode;
    }

    public void setmDealCode(String mDealCode) {
        this.mDealCode = mDealCode;
    }

    /**
     * Type is a raw int code whose values are not defined here; it is 0 until set.
     */
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Amounts are floats, which keep about seven significant digits, so a value such as
     * 12345678.91 cannot be stored exactly.
     */
    public float getmMoneyChange() {
        return mMoneyChange;
    }

    public void setmMoneyChange(float mMoneyChange) {
        this.mMoneyChange = mMoneyChange;
    }

    public float getmRemainMoney() {
        return mRemainMoney;
    }

    public void setmRemainMoney(float mRemainMoney) {
        this.mRemainMoney = mRemainMoney;
    }

    /**
     * The accessor names keep the field's spelling, mReamrk, so callers use getmReamrk and
     * setmReamrk.
     */
    public String getmReamrk() {
        return mReamrk;
    }

    public void setmReamrk(String mReamrk) {
        this.mReamrk = mReamrk;
    }

}

/*
 * Holds one bank account: its account number, account type, holder name and branch, with the
 * issuing bank held as a separate BankInfo object. Its getters and setters do no checks.
 */
package com.cybelor.repairhelpertechnician.model;

import java.io.Serializable;

public class BankAccountInfo implements Serializable {

    /**
     * mDepositBank is part of the serialized state, so serializing an account with a bank set
     * requires BankInfo to be Serializable as well; otherwise NotSerializableException is thrown.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 银行账号
     */
    private String mAccountNumber;

    /**
     * 账户类型：个人还是公司
     */
    private String mType;

    /**
     * 开户人姓名
     */
    private String mHolder;

    /**
     * 开户支行
     */
    private String mSubBank;

    /**
     * 开户银行
     */
    private BankInfo mDepositBank;

    public String getmAccountNumber() {
        return mAccountNumber;
    }

    public void setmAccountNumber(String mAccountNumber) {
        this.mAccountNumber = mAccountNumber;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmHolder() {
        return mHolder;
    }

    public void setmHolder(String mHolder) {
        this.mHolder = mHolder;
    }

    public String getmSubBank() {
        return mSubBank;
    }

    public void setmSubBank(String mSubBank) {
        this.mSubBank = mSubBank;
    }

    /**
     * Returns the stored BankInfo reference itself, so changes made through it show up in this
     * account.
     */
    public BankInfo getmDepositBank() {
        return mDepositBank;
    }

    public void setmDepositBank(BankInfo mDepositBank) {
        this.mDepositBank = mDepositBank;
    }

}

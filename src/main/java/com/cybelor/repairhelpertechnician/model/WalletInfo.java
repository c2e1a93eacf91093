/*
 * Holds the balance as a float, read through getmMoney only.
 */
package com.cybelor.repairhelpertechnician.model;

/**
 * 钱包
 */
public class WalletInfo {
    /**
     * 余额
     */
    private float mMoney;

    public float getmMoney() {
        return mMoney;
    }
}

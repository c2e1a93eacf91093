/*
 * Callback that receives a chosen type code; WalletDetailTypePopup sends 99 or 0–5.
 */
package com.cybelor.repairhelpertechnician.widget;

/**
 * 交易类型选择监听（99：全部）
 */
public interface OnWalletTypeSelectedListener {

    void onWalletTypeSelected(int type);
}

/*
 * Read-only bank record: no setter or constructor assigns mName or mIcon, and the fixed
 * serialVersionUID stops the serialized version from following class edits.
 */
package com.cybelor.repairhelpertechnician.model;

import java.io.Serializable;

/**
 * 开户银行
 */
public class BankInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 银行名称
     */
    private String mName;

    /**
     * 银行图标
     */
    private String mIcon;

    public String getmName() {
        return mName;
    }

    public String getmIcon() {
        return mIcon;
    }
}

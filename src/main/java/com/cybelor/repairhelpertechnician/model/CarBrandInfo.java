/*
 * Brand record whose only writable field is sortLetters, the key CarBrandComparator orders brands
 * by.
 */
package com.cybelor.repairhelpertechnician.model;

/**
 * 车辆品牌。sortLetters is set on the client from the spelling of mName.
 */
public class CarBrandInfo implements Cloneable {
    /**
     * 品牌名称
     */
    private String mName;

    /**
     * 品牌图标
     */
    private String mCarLogo;

    /**
     * 拼音首字母
     */
    private String sortLetters;

    public String getmName() {
        return mName;
    }

    public String getmCarLogo() {
        return mCarLogo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

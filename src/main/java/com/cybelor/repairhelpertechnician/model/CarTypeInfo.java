/*
 * Holds one car type as a key, a display name and sortLetters, a sort key kept apart from the
 * name. Every accessor only stores or returns its field, and nothing here derives sortLetters from
 * the name.
 */
package com.cybelor.repairhelpertechnician.model;

public class CarTypeInfo {
    /**
     * 主键
     */
    private String mPid;

    /**
     * 车型
     */
    private String mName;

    /**
     * 拼音首字母
     */
    private String sortLetters;

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}

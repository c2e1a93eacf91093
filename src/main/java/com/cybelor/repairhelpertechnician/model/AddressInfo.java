/*
 * Holds one address as a province, a city and a district, each kept as a key plus a display name,
 * along with a free-text street address. It is a mutable bean whose getters and setters store and
 * return values without checks, so any field may be null. Because it can be serialized and cloned,
 * a copy can be edited without changing the original.
 */
package com.cybelor.repairhelpertechnician.model;

import java.io.Serializable;

public class AddressInfo implements Serializable, Cloneable {

    /**
     * Fixed serialization version; if it changes, instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键
     */
    private String mPid;

    /**
     * 省主键
     */
    private String mProvincePid;

    /**
     * 省名称
     */
    private String mProvinceName;

    /**
     * 城市主键
     */
    private String mCityPid;

    /**
     * 城市名称
     */
    private String mCityName;

    /**
     * 区县主键
     */
    private String mDistPid;

    /**
     * 区县名称
     */
    private String mDistName;

    /**
     * 详细地址
     */
    private String mDetailAddress;

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    public String getProvincePid() {
        return mProvincePid;
    }

    public void setProvincePid(String provincePid) {
        this.mProvincePid = provincePid;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public void setProvinceName(String provinceName) {
        this.mProvinceName = provinceName;
    }

    public String getCityPid() {
        return mCityPid;
    }

    public void setCityPid(String cityPid) {
        this.mCityPid = cityPid;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public String getDistPid() {
        return mDistPid;
    }

    public void setDistPid(String distPid) {
        this.mDistPid = distPid;
    }

    public String getDistName() {
        return mDistName;
    }

    public void setDistName(String distName) {
        this.mDistName = distName;
    }

    public String getDetailAddress() {
        return mDetailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.mDetailAddress = detailAddress;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        // Object.clone makes a shallow, field-by-field copy; every field is an immutable String,
        // so the copy and the original share nothing either one can change.
        return super.clone();
    }
}

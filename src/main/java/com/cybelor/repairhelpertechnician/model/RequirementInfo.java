/*
 * Holds the summary fields of one requirement as private fields, each read and written through its
 * own getter and setter pair. No method checks, converts or copies anything: a setter stores its
 * argument as given and the matching getter returns it. Values can therefore be filled in one at a
 * time, in any order. Until a setter runs, strings read as null, numbers as 0 or 0.0 and flags as
 * false.
 */
package com.cybelor.repairhelpertechnician.model;

public class RequirementInfo {
    private String mPid;
    private String mServiceName;
    /**
     * Stored as a bare int with no set of allowed codes defined or enforced here, so any value a
     * caller passes is kept.
     */
    private int mStatus;
    private String mPlateNum;
    private String mCarLogo;
    private String mCarBrandName;
    private String mCarTypeName;
    private String mLiaisonsPhone;
    /**
     * Kept as the text supplied and never parsed, so its format is whatever the caller put in.
     */
    private String mPublishTime;
    /**
     * The two reward amounts are separate: nothing here derives one from the other or keeps them
     * in step, so each needs its own setter call.
     */
    private double mPlainReward;
    private double mActualReward;
    private boolean mIsEvaluated;
    private boolean mHasSolutionInfo;
    private String mServicePid;
    private String mEngineerPid;
    
    /**
     * These three fields are reached through the getm- and setm-prefixed accessors below, not the
     * plain get/set names the other fields use.
     */
    private String mEvaluationScore;
    private String mEvaluationDesc;
    private String mIncentiveDesc;

    public String getmEvaluationScore() {
        return mEvaluationScore;
    }

    public void setmEvaluationScore(String mEvaluationScore) {
        this.mEvaluationScore = mEvaluationScore;
    }

    public String getmEvaluationDesc() {
        return mEvaluationDesc;
    }

    public void setmEvaluationDesc(String mEvaluationDesc) {
        this.mEvaluationDesc = mEvaluationDesc;
    }

    public String getmIncentiveDesc() {
        return mIncentiveDesc;
    }

    public void setmIncentiveDesc(String mIncentiveDesc) {
        this.mIncentiveDesc = mIncentiveDesc;
    }

    public String getServicePid() {
        return mServicePid;
    }

    public void setServicePid(String mServicePid) {
        this.mServicePid = mServicePid;
    }

    public String getEngineerPid() {
        return mEngineerPid;
    }

    public void setEngineerPid(String mEngineerPid) {
        this.mEngineerPid = mEngineerPid;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        this.mServiceName = serviceName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getPlateNum() {
        return mPlateNum;
    }

    public void setPlateNum(String plateNum) {
        this.mPlateNum = plateNum;
    }

    public String getCarLogo() {
        return mCarLogo;
    }

    public void setCarLogo(String carLogo) {
        this.mCarLogo = carLogo;
    }

    public String getCarBrandName() {
        return mCarBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.mCarBrandName = carBrandName;
    }

    public String getCarTypeName() {
        return mCarTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.mCarTypeName = carTypeName;
    }

    public String getLiaisonsPhone() {
        return mLiaisonsPhone;
    }

    public void setLiaisonsPhone(String liaisonsPhone) {
        this.mLiaisonsPhone = liaisonsPhone;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(String publishTime) {
        this.mPublishTime = publishTime;
    }

    public double getPlainReward() {
        return mPlainReward;
    }

    public void setPlainReward(double plainReward) {
        this.mPlainReward = plainReward;
    }

    public double getActualReward() {
        return mActualReward;
    }

    public void setActualReward(double actualReward) {
        this.mActualReward = actualReward;
    }

    /**
     * Uses a get prefix rather than is for a boolean, and returns false until setIsEvaluated(true)
     * is called.
     */
    public boolean getIsEvaluated() {
        return mIsEvaluated;
    }

    public void setIsEvaluated(boolean isEvaluated) {
        this.mIsEvaluated = isEvaluated;
    }

    public boolean getHasSolutionInfo() {
        return mHasSolutionInfo;
    }

    public void setHasSolutionInfo(boolean hasSolutionInfo) {
        this.mHasSolutionInfo = hasSolutionInfo;
    }
}

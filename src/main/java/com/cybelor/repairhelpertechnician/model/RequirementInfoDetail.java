/*
 * Holds the full record of one requirement as private fields behind getter and setter pairs, with
 * no logic beyond storing and returning each value. It repeats every summary field of
 * RequirementInfo except the car logo. It adds the service address, brand and type pids, expected
 * completion date, accept time, remark, issue descriptions and images, a repair project, and
 * incentive money and rule URL. Setters store the passed value or reference unchanged, so fields
 * can be filled in any order, and unset ones read as null, 0, 0.0 or false.
 */
package com.cybelor.repairhelpertechnician.model;

import java.util.List;

public class RequirementInfoDetail {
    private String mPid;
    private String mServiceName;
    private String mServiceAddress;
    private String mServicePid;
    private String mEngineerPid;
    /**
     * A bare int with no allowed range checked here; whatever the setter receives is kept.
     */
    private int mStatus;
    private String mPlateNum;
    private String mCarBrandPid;
    private String mCarBrandName;
    private String mCarTypePid;
    private String mCarTypeName;
    private String mLiaisonsPhone;
    private String mPublishTime;
    /**
     * Dates and times here are plain strings; nothing parses or compares them, so their format is
     * set by whoever calls the setters.
     */
    private String mExpectDoneDate;
    private String mAcceptTime;
    private double mPlainReward;
    private double mActualReward;
    private String mRemark;
    /**
     * Each list field holds the reference the setter received, not a copy. Later changes to that
     * list, made by the caller or through the getter, show up here too. A list that was never set
     * is null, not empty.
     */
    private List<MultimediaMsgInfo> mIssueDesc;
    private List<String> mIssueImage;
    /**
     * Kept apart from mIssueImage; nothing here pairs the two lists or checks that their sizes
     * match.
     */
    private List<String> mIssueImageSmall;
    private boolean mIsEvaluated;
    private boolean mHasSolutionInfo;
    // repaire project
    private RepaireProject mRepaireProject;
    // evaluation
    private String mEvaluationScore;
    private String mEvaluationDesc;
    // incentive
    private String mIncentiveDesc;
    /**
     * Unlike the incentive description this is a number, defaulting to 0.0; the rule URL next to
     * it is stored as an unchecked string.
     */
    private double mIncentiveMoney;
    private String mIncentiveRuleUrl;

    /**
     * The evaluation and incentive fields are reached through these getm- and setm-prefixed
     * accessors, while the fields further down use plain get and set names.
     */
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

    public double getmIncentiveMoney() {
        return mIncentiveMoney;
    }

    public void setmIncentiveMoney(double mIncentiveMoney) {
        this.mIncentiveMoney = mIncentiveMoney;
    }

    public String getmIncentiveRuleUrl() {
        return mIncentiveRuleUrl;
    }

    public void setmIncentiveRuleUrl(String mIncentiveRuleUrl) {
        this.mIncentiveRuleUrl = mIncentiveRuleUrl;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String mServiceName) {
        this.mServiceName = mServiceName;
    }

    public String getServiceAddress() {
        return mServiceAddress;
    }

    public void setServiceAddress(String mServiceAddress) {
        this.mServiceAddress = mServiceAddress;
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

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public String getPlateNum() {
        return mPlateNum;
    }

    public void setPlateNum(String mPlateNum) {
        this.mPlateNum = mPlateNum;
    }

    public String getCarBrandPid() {
        return mCarBrandPid;
    }

    public void setCarBrandPid(String mCarBrandPid) {
        this.mCarBrandPid = mCarBrandPid;
    }

    public String getCarBrandName() {
        return mCarBrandName;
    }

    public void setCarBrandName(String mCarBrandName) {
        this.mCarBrandName = mCarBrandName;
    }

    public String getCarTypePid() {
        return mCarTypePid;
    }

    public void setCarTypePid(String mCarTypePid) {
        this.mCarTypePid = mCarTypePid;
    }

    public String getCarTypeName() {
        return mCarTypeName;
    }

    public void setCarTypeName(String mCarTypeName) {
        this.mCarTypeName = mCarTypeName;
    }

    public String getLiaisonsPhone() {
        return mLiaisonsPhone;
    }

    public void setLiaisonsPhone(String mLiaisonsPhone) {
        this.mLiaisonsPhone = mLiaisonsPhone;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public void setPublishTime(String mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public String getExpectDoneDate() {
        return mExpectDoneDate;
    }

    public void setExpectDoneDate(String mExpectDoneDate) {
        this.mExpectDoneDate = mExpectDoneDate;
    }

    public String getAcceptTime() {
        return mAcceptTime;
    }

    public void setAcceptTime(String mAcceptTime) {
        this.mAcceptTime = mAcceptTime;
    }

    public double getPlainReward() {
        return mPlainReward;
    }

    public void setPlainReward(double mPlainReward) {
        this.mPlainReward = mPlainReward;
    }

    public double getActualReward() {
        return mActualReward;
    }

    public void setActualReward(double mActualReward) {
        this.mActualReward = mActualReward;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String mRemark) {
        this.mRemark = mRemark;
    }

    public List<MultimediaMsgInfo> getIssueDesc() {
        return mIssueDesc;
    }

    /**
     * Stores the given list itself; passing null clears the field rather than emptying a list.
     */
    public void setIssueDesc(List<MultimediaMsgInfo> mIssueDesc) {
        this.mIssueDesc = mIssueDesc;
    }

    public List<String> getIssueImage() {
        return mIssueImage;
    }

    public void setIssueImage(List<String> mIssueImage) {
        this.mIssueImage = mIssueImage;
    }

    public List<String> getIssueImageSmall() {
        return mIssueImageSmall;
    }

    public void setIssueImageSmall(List<String> mIssueImageSmall) {
        this.mIssueImageSmall = mIssueImageSmall;
    }

    /**
     * Boolean read with a get prefix; false until setIsEvaluated(true) is called.
     */
    public boolean getIsEvaluated() {
        return mIsEvaluated;
    }

    public void setIsEvaluated(boolean mIsEvaluated) {
        this.mIsEvaluated = mIsEvaluated;
    }

    public boolean getHasSolutionInfo() {
        return mHasSolutionInfo;
    }

    public void setHasSolutionInfo(boolean mHasSolutionInfo) {
        this.mHasSolutionInfo = mHasSolutionInfo;
    }

    public RepaireProject getRepaireProject() {
        return mRepaireProject;
    }

    /**
     * Replaces the whole project reference; the previously held project is left as it was.
     */
    public void setRepaireProject(RepaireProject mRepaireProject) {
        this.mRepaireProject = mRepaireProject;
    }
}

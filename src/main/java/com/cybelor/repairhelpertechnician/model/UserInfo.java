/*
 * Holds one user's profile as private fields behind getter and setter pairs. Setters store what
 * they receive, so list and object fields hold the caller's reference, not a copy. The only method
 * with logic is clone(), which builds on Object's field-by-field copy and then replaces two of the
 * copied references.
 */
package com.cybelor.repairhelpertechnician.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable lets the super.clone() call in clone() succeed instead of throwing
 * CloneNotSupportedException.
 */
public class UserInfo implements Cloneable {
    private String mPid; 
    private String mUserToken;     
    private String mAccount;  
    private String mPhone;
    private String mEmail;
    /**
     * Read back through getPhotoUrl, which returns this same field.
     */
    private String mPhotoImg; 
    private String mIdCardImg;
    private String mIdCardNum;
    private String mRealName;
    private String mNikeName; 
    private String mWorkBeginDate;   
    private String mSkills;
    private String mSelfEvaluation;     
    /**
     * Both lists hold the reference passed to their setter, so a caller that changes the list
     * afterward changes this object's list.
     */
    private List<CarBrandInfo> mBrandInfos;
    private List<RepaireProject> mRepaireProjects;
    private AddressInfo mAddress;
    private double mReward;
    /**
     * Grade and reward are doubles that read 0.0 until set; no range is checked.
     */
    private double mGrade; 
    private int mStatus;
    private String mAdjustResult;
    
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        this.mPid = pid;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public String getPhotoUrl() {
        return mPhotoImg;
    }

    public void setPhotoImg(String photoImg) {
        this.mPhotoImg = photoImg;
    }

    public String getIdCardImg() {
        return mIdCardImg;
    }

    public void setIdCardImg(String idCardImg) {
        this.mIdCardImg = idCardImg;
    }

    public String getIdCardNum() {
        return mIdCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.mIdCardNum = idCardNum;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String realName) {
        this.mRealName = realName;
    }

    public String getNikeName() {
        return mNikeName;
    }

    public void setNikeName(String nikeName) {
        this.mNikeName = nikeName;
    }

    public String getWorkBeginDate() {
        return mWorkBeginDate;
    }

    public void setWorkBeginDate(String workBeginDate) {
        this.mWorkBeginDate = workBeginDate;
    }

    public String getSkills() {
        return mSkills;
    }

    public void setSkills(String skills) {
        this.mSkills = skills;
    }

    public String getSelfEvaluation() {
        return mSelfEvaluation;
    }

    public void setSelfEvaluation(String selfEvaluation) {
        this.mSelfEvaluation = selfEvaluation;
    }

    public AddressInfo getAddress() {
        return mAddress;
    }

    public void setAddress(AddressInfo address) {
        this.mAddress = address;
    }

    public double getReward() {
        return mReward;
    }

    public void setReward(double reward) {
        this.mReward = reward;
    }

    public double getGrade() {
        return mGrade;
    }

    public void setGrade(double grade) {
        this.mGrade = grade;
    }

    /**
     * The accessor names say car brands, but they read and write mBrandInfos, the list that
     * clone() copies.
     */
    public List<CarBrandInfo> getCarBrands() {
        return mBrandInfos;
    }

    public void setCarBrands(List<CarBrandInfo> carBrands) {
        this.mBrandInfos = carBrands;
    }

    public String getAdjustResult() {
        return mAdjustResult;
    }

    public void setAdjustResult(String adjustResult) {
        this.mAdjustResult = adjustResult;
    }

    /**
     * Accessors for the repair project list use the getm/setm prefix, and the getter returns the
     * stored reference itself.
     */
    public List<RepaireProject> getmRepaireProjects() {
        return mRepaireProjects;
    }

    public void setmRepaireProjects(List<RepaireProject> mRepaireProjects) {
        this.mRepaireProjects = mRepaireProjects;
    }

    /**
     * The clone gets its own address and its own brand list; an address or brand list that was
     * never set stays null. Every other reference field, including the repair project list, is
     * shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone returns an object of the same runtime class with every field copied as is,
        // so the cast holds and primitives such as mStatus and mGrade are already separate.
        UserInfo clone = (UserInfo) super.clone();
        if (mAddress != null) {
            // Overwrites the address reference that super.clone copied; without this the copy and
            // the original would point at one AddressInfo.
            clone.setAddress((AddressInfo) mAddress.clone());
        }
        if (mBrandInfos != null) {
            List<CarBrandInfo> brands = new ArrayList<CarBrandInfo>();
            // An empty list yields an empty new list. Each brand is replaced by the result of its
            // own clone().
            for (CarBrandInfo carBrand : mBrandInfos) {
                brands.add((CarBrandInfo) carBrand.clone());
            }
            // Installs the new list over the shared one that super.clone left in the copy, so
            // adding or removing brands on either object no longer affects the other.
            clone.setCarBrands(brands);
        }
        return clone;
    }
}

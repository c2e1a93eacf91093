/*
 * Holds an update flag, a version string and number, a content text and a bundle path, set through
 * either constructor or the setters and read back unchanged.
 */
package com.cybelor.repairhelpertechnician.model;

public class VersionInfo {
    private boolean mIsUpdate;
    private String mVersionString;
    private int mVersionNumber;
    private String mContent;
    private String mBundlePath;
    
    /**
     * Leaves every field at its default (false, null and 0) until the setters run.
     */
    public VersionInfo() {
        
    }

    /**
     * Assigns all five fields in one call; the arguments are stored unchanged, and nothing
     * compares the version string with the version number.
     */
    public VersionInfo(boolean mIsUpdate, String mVersionString, int mVersionNumber, String mContent, String mBundlePath) {
        super();
        this.mIsUpdate = mIsUpdate;
        this.mVersionString = mVersionString;
        this.mVersionNumber = mVersionNumber;
        this.mContent = mContent;
        this.mBundlePath = mBundlePath;
    }

    public boolean ismIsUpdate() {
        return mIsUpdate;
    }

    public void setmIsUpdate(boolean mIsUpdate) {
        this.mIsUpdate = mIsUpdate;
    }

    public String getmVersionString() {
        return mVersionString;
    }

    public void setmVersionString(String mVersionString) {
        this.mVersionString = mVersionString;
    }

    public int getmVersionNumber() {
        return mVersionNumber;
    }

    public void setmVersionNumber(int mVersionNumber) {
        this.mVersionNumber = mVersionNumber;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmBundlePath() {
        return mBundlePath;
    }

    public void setmBundlePath(String mBundlePath) {
        this.mBundlePath = mBundlePath;
    }
}

/*
 * Holds one repair item as a key, a name and a flag for whether it involves a brand. The flag is
 * false until set, and every accessor only stores or returns its field.
 */
package com.cybelor.repairhelpertechnician.model;

public class RepaireProject {
	
	/**
	 * 主键
	 */
	private String mPid;

	/**
	 * 维修项目名称
	 */
	private String mName;

	/**
	 * 是否关联品牌
	 */
	private boolean mIsInvolveBrand;

	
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

	public boolean getIsInvolveBrand() {
		return mIsInvolveBrand;
	}

	public void setIsInvolveBrand(boolean isInvolveBrand) {
		this.mIsInvolveBrand = isInvolveBrand;
	}	

}

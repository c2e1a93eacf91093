/*
 * Holds one region as a key and a name, with getters and setters that store and return values
 * unchecked.
 */
package com.cybelor.repairhelpertechnician.model;

public class RegionInfo {
	/**
	 * 主键
	 */
	private String mPid;

	/**
	 * 名称
	 */
	private String mName;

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

}

/*
 * Holds an invitation code and its description. The description accessors are named
 * getmDescription and setmDescription, while the field is mdescription.
 */
package com.cybelor.repairhelpertechnician.model;

/**
 * 邀请码实体
 */
public class InvitationCodeInfo {
	
	/**
	 * 邀请码
	 */
	private String mInvitationCode;
	
	/**
	 * 邀请码描述
	 */
	private String mdescription;

	public String getmInvitationCode() {
		return mInvitationCode;
	}

	public void setmInvitationCode(String mInvitationCode) {
		this.mInvitationCode = mInvitationCode;
	}

	public String getmDescription() {
		return mdescription;
	}

	public void setmDescription(String mdescription) {
		this.mdescription = mdescription;
	}
}

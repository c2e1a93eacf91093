/*
 * Holds a header of client and user fields: client type, request id, user key, user token and
 * client version. It can be built empty with defaults, built from explicit values, or parsed from
 * a JSON object. It is written back to JSON under the same five keys, either as a JSONObject or as
 * that object's string. getJsonStr and getJsonObject build identical objects, so a key renamed in
 * one must also be renamed in the other and in the parsing constructor.
 */
package com.cybelor.repairhelpertechnician.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打包
 */
public class PackageHead {

	/**
	 * 客户端类型
	 */
	private String mClientType = "3";

	/**
	 * 请求标识
	 */
	private String mClientSID = "";

	/**
	 * 用户主键
	 */
	private String mUserPid = "";

	/**
	 * 用户身份令牌
	 */
	private String mUserToken = "";

	/**
	 * 客户端版本号
	 */
	private int mClientVersion = 1;

	/**
	 * Keeps the field defaults: the fixed client type, empty strings for the request id, user key
	 * and token, and version 1.
	 */
	public PackageHead() {
		super();
	}

	public PackageHead(String clientType, String clientSID, String userPid,
			String userToken, int clientVersion) {
		super();
		this.mClientType = clientType;
		this.mClientSID = clientSID;
		this.mUserPid = userPid;
		this.mUserToken = userToken;
		this.mClientVersion = clientVersion;
	}

	/**
	 * getString and getInt throw on the first missing or mistyped key. Fields read before that key
	 * keep their parsed values, the rest keep their defaults, and the error is only printed.
	 */
	public PackageHead(JSONObject packageHead) {
		try {
			this.mClientType = packageHead.getString("ClientType");
			this.mClientSID = packageHead.getString("ClientSID");
			this.mUserPid = packageHead.getString("UserPid");
			this.mUserToken = packageHead.getString("UserToken");
			this.mClientVersion = packageHead.getInt("ClientVersion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getJsonStr() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ClientType", mClientType);
			obj.put("ClientSID", mClientSID);
			obj.put("UserPid", mUserPid);
			// JSONObject.put with a null value removes the key, so a null field is left out of the
			// JSON rather than written as null.
			obj.put("UserToken", mUserToken);
			obj.put("ClientVersion", mClientVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	public JSONObject getJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ClientType", mClientType);
			obj.put("ClientSID", mClientSID);
			obj.put("UserPid", mUserPid);
			obj.put("UserToken", mUserToken);
			obj.put("ClientVersion", mClientVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public String getmClientType() {
		return mClientType;
	}
	public void setmClientType(String mClientType) {
		this.mClientType = mClientType;
	}

	public String getmClientSID() {
		return mClientSID;
	}

	public void setmClientSID(String mClientSID) {
		this.mClientSID = mClientSID;
	}

	public String getmUserPid() {
		return mUserPid;
	}

	public void setmUserPid(String mUserPid) {
		this.mUserPid = mUserPid;
	}

	public String getmUserToken() {
		return mUserToken;
	}

	public void setmUserToken(String mUserToken) {
		this.mUserToken = mUserToken;
	}

	public int getmClientVersion() {
		return mClientVersion;
	}

	public void setmClientVersion(int mClientVersion) {
		this.mClientVersion = mClientVersion;
	}

}

/*
 * Holds a response header made of an error code and a message. It can be built with defaults, from
 * values, or parsed from JSON, and it is written back to JSON under the keys ErrorCode and Msg.
 */
package com.cybelor.repairhelpertechnician.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageResponseHead {

	/**
	 * 错误码
	 */
	private int mErrorCode = -1;

	/**
	 * 文本说明
	 */
	private String mMsg = "";

	/**
	 * Leaves the error code at -1 and the message empty until they are set.
	 */
	public PackageResponseHead() {
		super();
	}

	public PackageResponseHead(int errorCode, String msg) {
		super();
		this.mErrorCode = errorCode;
		this.mMsg = msg;
	}

	/**
	 * If ErrorCode is missing or not a number, both fields keep their defaults. If only Msg is
	 * missing, the parsed code is kept and the message stays empty.
	 */
	public PackageResponseHead(JSONObject responseHead) {
		try {
			this.mErrorCode = responseHead.getInt("ErrorCode");
			this.mMsg = responseHead.getString("Msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getJsonStr() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ErrorCode", mErrorCode);
			obj.put("Msg", mMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	public JSONObject getJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("ErrorCode", mErrorCode);
			obj.put("Msg", mMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public int getmErrorCode() {
		return mErrorCode;
	}

	public void setmErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
	}

	public String getmMsg() {
		return mMsg;
	}

	public void setmMsg(String mMsg) {
		this.mMsg = mMsg;
	}

}

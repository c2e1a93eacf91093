/*
 * Holds one push message: its text, a type that is TYPE_MSG, TYPE_TASK_LIST or TYPE_TASK_DETAIL,
 * and the key of a related business record. It also declares the task action string and the key
 * name under which a task id is carried.
 */
package com.cybelor.repairhelpertechnician.model;

public class PushMsgInfo {

	// 任务对应的action
	public static final String ACTION_TASK = "com.cybelor.repairhelpertechnician.action_task";

	// 标示类型
	public static final int TYPE_MSG = 0;

	public static final int TYPE_TASK_LIST = 1;
	
	public static final int TYPE_TASK_DETAIL = 2;

	// 标示任务id对应的key
	public static final String REQUIRE_PID = "requirementPid";

	public PushMsgInfo() {
	};

	/**
	 * businessFormId is stored in mBusinessPid, and the accessors keep the BusinessFormId name.
	 */
	public PushMsgInfo(String desc, int type, String businessFormId) {
		mDesc = desc;
		mType = type;
		mBusinessPid = businessFormId;
	}

	// 推送消息内容
	private String mDesc = "";

	// 消息类型
	private int mType;

	// 业务主键
	private String mBusinessPid;

	public String getDesc() {
		return mDesc;
	}

	public void setDesc(String desc) {
		mDesc = desc;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public String getBusinessFormId() {
		return mBusinessPid;
	}

	public void setBusinessFormId(String businessFormId) {
		mBusinessPid = businessFormId;
	}

}

package com.cybelor.repairhelpertechnician.adapter;

import android.widget.TextView;

/**
 * Caches the row's text views so lookups run once per inflation.
 */
class MessageViewHolder {
	/** 消息类型 */
	TextView type;
	/** 消息标题 */
	TextView title;
	/** 消息时间 */
	TextView date;
	/** 消息状态 */
	TextView status;
	/** 消息内容 */
	TextView content;
}

/*
 * Handles a tap on a message row. It asks the adapter to mark that one message read, passing the
 * tapped row view so the later success callback can restyle it. It then opens WebViewActivity with
 * type 0 and the message's web content URL.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Intent;
import android.view.View;

import com.cybelor.repairhelpertechnician.activity.WebViewActivity;
import com.cybelor.repairhelpertechnician.model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

class MessageClickListener implements View.OnClickListener {
	/** 消息实体类 */
	private final MessageInfo message;
	/** 适配器 */
	final MessageAdapter adapter;

	MessageClickListener(MessageAdapter messageAdapter, MessageInfo message) {
		this.adapter = messageAdapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		List<String> pids = new ArrayList<String>();
		pids.add(message.getPid());
		adapter.markRead(pids, v, message);
		Intent intent = new Intent();
		intent.putExtra("type", 0);
		intent.putExtra("url", message.getWebContentUrl());
		intent.setClass(adapter.context, WebViewActivity.class);
		adapter.context.startActivity(intent);
	}
}

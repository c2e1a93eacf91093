/*
 * Completes a mark-read request for one message: on success it restyles the message's row through
 * the adapter and sets the status to 1, which MessageAdapter renders as read.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.view.View;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.MessageInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class MarkReadTask extends RequestHandler<Void, Void, Void> {
	/** 消息实体类 */
	private final MessageInfo message;
	/** 条目 */
	private final View view;
	/** 适配器 */
	final MessageAdapter adapter;

	MarkReadTask(MessageAdapter messageAdapter, BaseActivity activity,
			boolean isCancel, View view, MessageInfo message) {
		super(activity, isCancel);
		this.adapter = messageAdapter;
		this.view = view;
		this.message = message;
	}

	@Override
	public void onSuccess(Void data) {
		// The view must be a row built by MessageAdapter, whose tag holds its MessageViewHolder.
		MessageViewHolder viewHolder = (MessageViewHolder) view.getTag();
		adapter.applyReadStyle(viewHolder);
		message.setStatus(1);
	}

}

/*
 * Binds a list of MessageInfo into message rows and drives the read flow. getView styles each row
 * by status and attaches a MessageClickListener. A tap calls markRead, which sends the request
 * with a MarkReadTask, and that task's success calls back into applyReadStyle. markRead needs the
 * context to be a MessageActivity, since it is cast to supply the session.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.activity.MessageActivity;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.model.MessageInfo;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	/** 上下文 */
	Context context;
	/** 消息条目 */
	private List<MessageInfo> messages;

	public MessageAdapter(Context context, List<MessageInfo> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int index) {
		return messages.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MessageViewHolder viewHolder;
		MessageInfo message = messages.get(position);
		if (view == null) {
			viewHolder = new MessageViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.message_listview_item, parent, false);
			viewHolder.title = (TextView) view.findViewById(R.id.news_title);
			viewHolder.type = (TextView) view.findViewById(R.id.news_type);
			viewHolder.date = (TextView) view.findViewById(R.id.news_date);
			viewHolder.status = (TextView) view.findViewById(R.id.news_status);
			viewHolder.content = (TextView) view.findViewById(R.id.news_text);
			view.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) view.getTag();
		}
		// Status 1 gets the gray read style and 0 the blue unread style. Both branches set the
		// same five properties, so a recycled row loses its old look. Any other status leaves the
		// recycled row's previous styling in place.
		if (messages.get(position).getStatus() == 1) {
			applyReadStyle(viewHolder);
		} else if (messages.get(position).getStatus() == 0) {
			viewHolder.status.setText(R.string.unread);
			viewHolder.status.setTextColor(context.getResources().getColor(
					R.color.blue));
			viewHolder.type
					.setBackgroundResource(R.drawable.message_bluebg_icon);
			viewHolder.title.setTextColor(context.getResources().getColor(
					R.color.dark_blue));
			viewHolder.content.setTextColor(context.getResources().getColor(
					R.color.text_color_instructions_two));
		}

		viewHolder.title.setText(message.getTitle());
		// Type 0 shows the system label and 1 the personal label; other values keep whatever text
		// the recycled row had.
		switch (message.getType()) {
		case 0:
			viewHolder.type.setText(R.string.system);
			break;
		case 1:
			viewHolder.type.setText(R.string.personal);
			break;
		}
		viewHolder.date.setText(message.getTime());
		viewHolder.content.setText(message.getDesc());
		// The listener captures this position's message, so replacing it on each bind keeps taps
		// matched to the row's current data.
		view.setOnClickListener(new MessageClickListener(this, message));
		return view;
	}
	
	/**
	 * Swaps in a new list reference and asks the list view to rebind its rows.
	 */
	public void setMessages(List<MessageInfo> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	/**
	 * 修改已读状态
	 */
	public void markRead(List<String> pids, View view, MessageInfo message) {
		// The cast throws ClassCastException unless the context is a MessageActivity. The task is
		// built with false for isCancel and handed to the repository together with the session.
		MarkReadTask task = new MarkReadTask(this, (MessageActivity) context,
				false, view, message);
		RepairRepository.getInstance().markMessagesRead(
				((MessageActivity) context).getAppSession(), pids, task);
	}

	/**
	 * 更改已读样式
	 */
	public void applyReadStyle(MessageViewHolder viewHolder) {
		viewHolder.status.setText(R.string.read);
		viewHolder.status.setTextColor(context.getResources().getColor(
				R.color.text_color_instructions_two));
		viewHolder.type.setBackgroundResource(R.drawable.message_graybg_icon);
		viewHolder.title.setTextColor(context.getResources().getColor(
				R.color.text_color_instructions_two));
		viewHolder.content.setTextColor(context.getResources().getColor(
				R.color.text_color_instructions_two));
	}

}

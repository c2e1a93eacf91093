/*
 * Renders task detail messages, each either typed text or a voice clip, into one shared row layout
 * that contains both a text section and a voice section. getView shows one section and hides the
 * other on every bind, so recycled rows switch cleanly. Voice rows store the clip's file path as
 * the bubble's tag and attach a VoiceClickListener, which hands the tapped view to SoundPlayer.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.MultimediaMsgInfo;
import com.cybelor.repairhelpertechnician.widget.CircleImageView;

import java.util.ArrayList;

public class MultimediaAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MultimediaMsgInfo> messages;

	public MultimediaAdapter(Context context,
			ArrayList<MultimediaMsgInfo> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultimediaViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the layout parameters on the row's root element
			// in XML are not applied.
			convertView = inflater.inflate(
					R.layout.task_detail_desc_listview_item, null);
			holder = new MultimediaViewHolder(this);
			holder.headImage = (CircleImageView) convertView
					.findViewById(R.id.user_into_head_view);
			holder.voiceMsg = (TextView) convertView
					.findViewById(R.id.voice_msg_item_msg);
			holder.voiceTime = (TextView) convertView
					.findViewById(R.id.voice_msg_item_time);
			holder.keyboardMsg = (TextView) convertView
					.findViewById(R.id.keybord_msg_item_msg);
			holder.voiceLayout = (LinearLayout) convertView
					.findViewById(R.id.voice_msg_linear);
			holder.keyboardLayout = (LinearLayout) convertView
					.findViewById(R.id.keybord_msg_linear);
			holder.voiceKeyboardLayout = (RelativeLayout) convertView
					.findViewById(R.id.voice_keybord_msg_relative_linear);
			convertView.setTag(holder);
		} else {
			holder = (MultimediaViewHolder) convertView.getTag();
		}
		MultimediaMsgInfo info = messages.get(position);
		if (1 == info.getType()) { // 键盘录入消息
			holder.keyboardMsg.setText(info.getTextConntent());
			holder.voiceLayout.setVisibility(View.GONE);
			holder.keyboardLayout.setVisibility(View.VISIBLE);
		} else { // 语音类型的消息
			// The path rides on the view's tag so the shared click listener needs no per-row
			// state.
			holder.voiceMsg.setTag(info.getVoiceFilePath());
			// Bubble width in pixels is 100 plus ten per unit of length modulo 30. For example, 12
			// gives 220 and 35 gives 150, so the width stays between 100 and 390 for non-negative
			// lengths.
			holder.voiceMsg.setWidth((info.getLength() % 30) * 10 + 100);
			// Clips of zero length get no play listener; a recycled row's old one is dropped.
			if (info.getLength() > 0) {
				holder.voiceMsg.setOnClickListener(new VoiceClickListener(this));
			} else {
				holder.voiceMsg.setOnClickListener(null);
			}
			holder.voiceTime
					.setText(messages.get(position).getLength() + "\"");
			holder.voiceLayout.setVisibility(View.VISIBLE);
			holder.keyboardLayout.setVisibility(View.GONE);
			
		}
		return convertView;
	}

}

/*
 * Feeds a fixed eight-item menu list. Each row is a button whose text comes from the
 * menu_list_text string array and whose left icon comes from the matching entry in icons. Each
 * button also gets a MenuClickListener carrying its position, and that position picks the screen
 * to open.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.cybelor.repairhelpertechnician.R;

public class MenuAdapter extends BaseAdapter {
	/** 上下文 */
	Context context;
	/** 菜单项标签名称 */
	private String[] labels;
	/** 菜单图片id */
	private int[] icons = new int[] { R.drawable.alter_basic_info_button_bg,
			R.drawable.alter_phone_num_button_bg,
			R.drawable.alter_password_button_bg,
			R.drawable.my_earnings_button_bg, R.drawable.my_wallet_button_bg,
			R.drawable.recommend_button_bg, R.drawable.contact_us_bg,
			R.drawable.clear_cache_button_bg };

	public MenuAdapter(Context context) {
		this.context = context;
		// Labels are indexed by the same position as icons, so this array needs at least as many
		// entries as icons.
		labels = context.getResources().getStringArray(R.array.menu_list_text);
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder;
		if (convertView == null) {
			holder = new MenuViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.technician_menu_listview, parent, false);
			holder.button = (Button) convertView.findViewById(R.id.item_button);
			convertView.setTag(holder);
		} else {
			holder = (MenuViewHolder) convertView.getTag();
		}
		holder.button.setText(labels[position]);
		Drawable icon = context.getResources().getDrawable(icons[position]);
		// setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
		// minimum width and height.
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		holder.button.setCompoundDrawables(icon, null, null, null);
		// A new listener is attached on every bind, so a recycled button always opens the screen
		// for its current position.
		holder.button.setOnClickListener(new MenuClickListener(this, position));
		return convertView;
	}
}

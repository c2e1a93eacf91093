/*
 * Shows a list of RegionInfo as rows holding only the region name, reusing recycled rows through
 * RegionViewHolder; setRegions swaps the list and refreshes the view.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.RegionInfo;

import java.util.List;

public class RegionAdapter extends BaseAdapter {
	/** 上下文 */
	private Context context;
	/** 区域信息 */
	private List<RegionInfo> regions;

	public RegionAdapter(Context context, List<RegionInfo> regions) {
		super();
		this.context = context;
		this.regions = regions;
	}

	@Override
	public int getCount() {
		// A null list would throw here, so the constructor and setRegions need a non-null list.
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the region's name string, not the RegionInfo, so callers that read the selected
		// item get text.
		return regions.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegionViewHolder holder = null;
		if (convertView == null) {
			holder = new RegionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.select_area_listview_item, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.area_name);
			convertView.setTag(holder);
		} else {
			holder = (RegionViewHolder) convertView.getTag();
		}
		RegionInfo info = regions.get(position);
		holder.name.setText(info.getName());
		return convertView;
	}

	/**
	 * The list reference is replaced rather than copied into, then the list view is told to
	 * rebind.
	 */
	public void setRegions(List<RegionInfo> regions) {
		this.regions = regions;
		notifyDataSetChanged();
	}

}

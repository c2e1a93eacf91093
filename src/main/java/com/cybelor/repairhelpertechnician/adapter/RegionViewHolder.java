/*
 * Caches a region row's name view so rebinding skips findViewById.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.widget.TextView;

class RegionViewHolder {
	/** 区域名称 */
	TextView name;
	/** 适配器 */
	final RegionAdapter adapter;

	RegionViewHolder(RegionAdapter regionAdapter) {
		this.adapter = regionAdapter;
	}
}

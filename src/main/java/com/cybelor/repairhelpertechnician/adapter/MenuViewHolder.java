/*
 * Caches a menu row's button so recycled rows skip findViewById.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.widget.Button;

class MenuViewHolder {
	/** 菜单按钮 */
	Button button;
}

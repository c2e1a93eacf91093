package com.cybelor.repairhelpertechnician.adapter;

import android.content.Intent;
import android.view.View;

import com.cybelor.repairhelpertechnician.activity.ChangePasswordActivity;
import com.cybelor.repairhelpertechnician.activity.ContactUsActivity;
import com.cybelor.repairhelpertechnician.activity.EarningsActivity;
import com.cybelor.repairhelpertechnician.activity.ModifyPhoneActivity;
import com.cybelor.repairhelpertechnician.activity.ModifyTechnicianInfoActivity;
import com.cybelor.repairhelpertechnician.activity.RecommendActivity;
import com.cybelor.repairhelpertechnician.activity.SettingActivity;
import com.cybelor.repairhelpertechnician.activity.WalletActivity;

/**
 * Opens the screen for one menu position.
 */
class MenuClickListener implements View.OnClickListener {
	final MenuAdapter adapter;
	/**点击条目的位置*/
	private final int position;

	MenuClickListener(MenuAdapter menuAdapter, int position) {
		adapter = menuAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Positions 0 to 7 follow MenuAdapter's icon order; any other position does nothing.
		switch (position) {
		// Each case builds a fresh explicit intent and passes no extras, so the target screens
		// start with no input from the menu.
		case 0:
			Intent intent0 = new Intent();
			intent0.setClass(adapter.context,
					ModifyTechnicianInfoActivity.class);
			adapter.context.startActivity(intent0);
			break;
		case 1:
			Intent intent = new Intent();
			intent.setClass(adapter.context, ModifyPhoneActivity.class);
			adapter.context.startActivity(intent);
			break;
		case 2:
			Intent intent1 = new Intent();
			intent1.setClass(adapter.context, ChangePasswordActivity.class);
			adapter.context.startActivity(intent1);
			break;
		case 3:
			Intent intent2 = new Intent();
			intent2.setClass(adapter.context, EarningsActivity.class);
			adapter.context.startActivity(intent2);
			break;
		case 4:
			Intent intent3 = new Intent();
			intent3.setClass(adapter.context, WalletActivity.class);
			adapter.context.startActivity(intent3);
			break;
		case 5:
			Intent intent4 = new Intent();
			intent4.setClass(adapter.context, RecommendActivity.class);
			adapter.context.startActivity(intent4);
			break;
		case 6:
			Intent intent5 = new Intent();
			intent5.setClass(adapter.context, ContactUsActivity.class);
			adapter.context.startActivity(intent5);
			break;
		// The last entry, paired with the clear-cache icon, opens SettingActivity.
		case 7:
			Intent intent6 = new Intent();
			intent6.setClass(adapter.context, SettingActivity.class);
			adapter.context.startActivity(intent6);
			break;
		}
	}
}

/*
 * Opens the screen for a tapped menu row: the position captured at bind time selects one of eight
 * activities, each started from the adapter's context with an explicit Intent. Positions 0 to 7
 * follow the order of MenuAdapter's icons and labels; any other position does nothing.
 */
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
		// Rows map in order: 0 technician info, 1 phone number, 2 password, 3 earnings, 4 wallet,
		// 5 recommend, 6 contact us, 7 settings.
		switch (position) {
		case 0:
			Intent modifyInfoIntent = new Intent();
			modifyInfoIntent.setClass(adapter.context,
					ModifyTechnicianInfoActivity.class);
			// Because no FLAG_ACTIVITY_NEW_TASK is added, the adapter's context needs to be an
			// Activity for these starts.
			adapter.context.startActivity(modifyInfoIntent);
			break;
		case 1:
			Intent modifyPhoneIntent = new Intent();
			modifyPhoneIntent.setClass(adapter.context, ModifyPhoneActivity.class);
			adapter.context.startActivity(modifyPhoneIntent);
			break;
		case 2:
			Intent passwordIntent = new Intent();
			passwordIntent.setClass(adapter.context, ChangePasswordActivity.class);
			adapter.context.startActivity(passwordIntent);
			break;
		case 3:
			Intent earningsIntent = new Intent();
			earningsIntent.setClass(adapter.context, EarningsActivity.class);
			adapter.context.startActivity(earningsIntent);
			break;
		case 4:
			Intent walletIntent = new Intent();
			walletIntent.setClass(adapter.context, WalletActivity.class);
			adapter.context.startActivity(walletIntent);
			break;
		case 5:
			Intent recommendIntent = new Intent();
			recommendIntent.setClass(adapter.context, RecommendActivity.class);
			adapter.context.startActivity(recommendIntent);
			break;
		case 6:
			Intent contactUsIntent = new Intent();
			contactUsIntent.setClass(adapter.context, ContactUsActivity.class);
			adapter.context.startActivity(contactUsIntent);
			break;
		case 7:
			Intent settingIntent = new Intent();
			settingIntent.setClass(adapter.context, SettingActivity.class);
			adapter.context.startActivity(settingIntent);
			break;
		}
	}
}

/*
 * Picks the first screen when any message arrives, whatever its content. A logged-in user with
 * status 2 goes home, other logged-in users have their info fetched again, and everyone else sees
 * the login and register buttons.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cybelor.repairhelpertechnician.cache.AppVersionCache;

/***
 * 根据登录状态跳转页面
 */
class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		//根据登陆结果判断跳转的页面
		activity.session = activity.getAppSession();
		AppVersionCache.init(activity.getApplicationContext());
		if (AppVersionCache.isUpdateRequired()) {
			activity.reportFirstOpen();
		}
		if (activity.session.isLoggedIn()) {
			if (activity.session.getUserInfo().getStatus() == 2) {
				activity.startActivity(new Intent(
						activity, HomeActivity.class));
				activity.finish();
			} else {
				activity.fetchUserInfo(activity.session.getUserInfo().getPid());
			}
		} else {
			activity.loginRegisterLayout.setVisibility(View.VISIBLE);
			activity.mainImage.setVisibility(View.GONE);
		}
	}
}

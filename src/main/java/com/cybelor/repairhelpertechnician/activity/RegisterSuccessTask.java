/*
 * Finishes registration: the returned user becomes the session user, the phone and password are
 * cached for later login, a success toast is shown and the screen moves on depending on where it
 * was opened from.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.TechnicianApplication;
import com.cybelor.repairhelpertechnician.cache.UsernameCache;
import com.cybelor.repairhelpertechnician.model.CacheUserLoginInfo;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class RegisterSuccessTask extends RequestHandler<Void, Void, UserInfo> {
	private final String phone;
	private final String password;
	final RegisterActivity activity;
	
	RegisterSuccessTask(RegisterActivity activity, BaseActivity context,
			String phone, String password) {
		super(context);
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onSuccess(UserInfo result) {
		((TechnicianApplication) activity.getApplication()).getAppSession().setUserInfo(result);
		// The username cache is initialized with this activity before saving, so saveUsername has
		// a context to write with.
		UsernameCache.init(activity);
		// 存储登录用户名和密码
		CacheUserLoginInfo loginInfo = new CacheUserLoginInfo(phone, password);
		UsernameCache.saveUsername(loginInfo);
		Toast.makeText(activity,
				R.string.register_successfully,
				Toast.LENGTH_SHORT).show();
		// When source is 2 the activity only finishes, returning to the screen that opened it;
		// otherwise LoginActivity is started first and then this one finishes.
		if ( activity.source == 2) {
			activity.finish();
		}else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}

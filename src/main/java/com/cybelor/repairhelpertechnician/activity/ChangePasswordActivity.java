/*
 * Changes the user's password. The confirm button reads the three fields, checks them locally, and
 * sends the old and new password to UserApi.changePassword with a ChangePasswordTask that handles
 * the reply.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

public class ChangePasswordActivity extends BaseActivity implements OnClickListener, OnPositionSelectedListener {
	
	private CommonTitle commonTitle;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		commonTitle = (CommonTitle) findViewById(R.id.common_title);
		commonTitle.setOnTitleClickListener(this);
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_edit);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.new_pwd_confirm_edit);
		confirmButton = (Button) findViewById(R.id.confirm_change_pwd);
		confirmButton.setOnClickListener(this);
		
	}

	@Override
	public void onPositionSelected(int position) {
		// Only title position 0 closes the screen.
		if (position == 0) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_change_pwd:
			// The fields are not trimmed, so spaces count as content and are sent as typed.
			String oldPwd = oldPwdEdit.getText().toString();
			String newPwd = newPwdEdit.getText().toString();
			String newConfirmPwd = confirmPwdEdit.getText().toString();
			// The empty check runs first, and the match check only runs when all three fields have
			// text.
			if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newConfirmPwd)) {
				Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT).show();
			} else {
				// Only the new password and its confirmation are compared; the old one is checked
				// only by the request.
				if (!newPwd.equals(newConfirmPwd)) {
					Toast.makeText(this, R.string.new_pwd_not_same, Toast.LENGTH_SHORT).show();
				} else {
					submitPasswordChange(oldPwd,newPwd);
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * The confirmation is not passed on, since it equals newPwd whenever this is reached.
	 */
	private void submitPasswordChange(String oldPwd, String newPwd) {
		ChangePasswordTask task = new ChangePasswordTask(this, this);
		UserApi.getInstance().changePassword(getAppSession(), oldPwd, newPwd, task);
	}

}

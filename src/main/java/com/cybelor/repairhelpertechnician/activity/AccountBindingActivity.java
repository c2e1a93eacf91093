/*
 * Shows the technician's bound bank card, or a panel for adding one, and lets the user add, open
 * or remove it. onResume asks BankRequests for the current account through a LoadBankAccountTask
 * that wraps this activity, so the account is fetched again each time the screen comes back to the
 * front. setAddMode switches between the add pair and the card/delete pair of views. Removal first
 * goes through a confirmation dialog that carries a DeleteBankAccountListener.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.BankRequests;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

public class AccountBindingActivity extends BaseActivity implements OnClickListener, OnPositionSelectedListener {
	private CommonTitle mTitle;
	private View mDeleteView;
	private View mDeleteBtn;
	private View mAddView;
	private View mAddBtn;
	ImageView bankIcon;
	TextView bankNameText;
	TextView bankNumberText;
	
	/**
	 * Never assigned in this class and null by default. It is sent as the "bankAccountInfo" extra
	 * when the card row is tapped.
	 */
	BankAccountInfo bankAccountInfo;

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		setContentView(R.layout.activity_account_binding);
		mTitle = (CommonTitle) findViewById(R.id.common_title);
		mAddView = findViewById(R.id.account_binding_add_view);

		mAddBtn = findViewById(R.id.account_binding_add_btn);
		mDeleteView = findViewById(R.id.account_binding_delete_view);

		mDeleteBtn = findViewById(R.id.account_binding_delete_btn);
		bankIcon = (ImageView) findViewById(R.id.bank_icon);
		bankNameText = (TextView) findViewById(R.id.account_bank_name);
		bankNumberText = (TextView) findViewById(R.id.account_bank_number);

		mAddBtn.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mDeleteView.setOnClickListener(this);
		mTitle.setOnTitleClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate fetches the account again after every return, for
		// example after AddBankCardActivity closes.
		refreshBankAccount();
	}

	/**
	 * Any title position closes this screen, whatever its value.
	 */
	@Override
	public void onPositionSelected(int position) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// The Intent is only used by the two navigation branches. Clicks on any other view fall
		// through and do nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.account_binding_add_btn:
			// 跳转到添加银行卡界面
			intent.setClass(this, AddBankCardActivity.class);
			startActivity(intent);
			break;
		// Tapping the card row opens the same add screen with the current account attached.
		// AddBankCardActivity reads it as "bankAccountInfo" and shows the card in detail mode.
		case R.id.account_binding_delete_view:
			// 跳转到添加银行卡码界面
			intent.setClass(this, AddBankCardActivity.class);
			intent.putExtra("bankAccountInfo", bankAccountInfo);
			startActivity(intent);
			break;
		case R.id.account_binding_delete_btn:
			// The delete button only opens a confirmation dialog. The actual removal is left to
			// the DeleteBankAccountListener passed in.
			DialogHelper.show(AccountBindingActivity.this, 2, R.drawable.dialog_remind_pic,
					getResources().getString(R.string.tips),
					getResources().getString(R.string.is_delete_bank_card),
					new DeleteBankAccountListener(AccountBindingActivity.this));
			break;
		}
	}

	/**
	 * 切换到添加或删除模式
	 */
	void setAddMode(boolean addMode) {
		// true shows the add view and button and hides the card view and delete button; false does
		// the reverse. After each call exactly one of the two pairs is visible.
		if (addMode) {
			mDeleteView.setVisibility(View.GONE);
			mDeleteBtn.setVisibility(View.GONE);

			mAddView.setVisibility(View.VISIBLE);
			mAddBtn.setVisibility(View.VISIBLE);
		} else {
			mDeleteView.setVisibility(View.VISIBLE);
			mDeleteBtn.setVisibility(View.VISIBLE);

			mAddView.setVisibility(View.GONE);
			mAddBtn.setVisibility(View.GONE);
		}
	}

	final void deleteBankAccount() {
		// Only the app session is sent with the removal request; no account number or id goes with
		// it.
		DeleteBankAccountTask task = new DeleteBankAccountTask(this, this);
		BankRequests.getInstance().removeBankAccount(getAppSession(), task);
	}

	private void refreshBankAccount() {
		// Called from onResume, so it runs on first show and on every return to this screen.
		LoadBankAccountTask task = new LoadBankAccountTask(this, this);
		BankRequests.getInstance().loadBankAccount(getAppSession(), task);
	}
}

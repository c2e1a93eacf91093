/*
 * Runs a two-step withdrawal form. Step 0 takes an amount, checked against the maximum from the
 * "mMaxMoney" extra and a minimum of 1. Step 1 collects the holder, the issuing bank (picked on
 * another page and returned through onActivityResult), the card number and the branch, then sends
 * them with the amount through WalletApi. The step field tracks which layout is visible. Every
 * touch-down also hides the keyboard when it lands outside the focused input, and it rewrites the
 * amount to two decimals.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.WalletApi;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.math.BigDecimal;

/***
 * 申请提现
 */
public class WithdrawDepositActivity extends BaseActivity implements View.OnClickListener, OnPositionSelectedListener {
	private CommonTitle commonTitle;
	/**
	 * 0 while the amount layout shows and 1 while the bank layout shows; only onClick and
	 * onPositionSelected change it.
	 */
	private int step;
	private LinearLayout step1Layout;
	private TextView maxMoneyText;
	EditText moneyEdit;
	private ImageView moneyClearIcon;
	private Button nextButton;
	private LinearLayout step2Layout;
	private EditText holderEdit;
	private ImageView holderClearIcon;
	private TextView issuingBankText;
	private ImageView bankIcon;
	private EditText cardNumEdit;
	private ImageView cardNumClearIcon;
	private EditText bankAddressEdit;
	private ImageView bankAddressClearIcon;
	private Button submitButton;

	/** 最大可提现金额 **/
	private float maxMoney;

	// 银行信息
	private BankInfo bankInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_deposit);
		commonTitle = (CommonTitle) findViewById(R.id.common_title);
		commonTitle.setOnTitleClickListener(this);
		step1Layout = (LinearLayout) findViewById(R.id.withdraw_deposit1);
		maxMoneyText = (TextView) findViewById(R.id.max_money);
		moneyEdit = (EditText) findViewById(R.id.money);
		moneyClearIcon = (ImageView) findViewById(R.id.icon_money);
		moneyClearIcon.setOnClickListener(this);
		moneyEdit.addTextChangedListener(new AmountInputWatcher(this));
		nextButton = (Button) findViewById(R.id.button1);
		nextButton.setOnClickListener(this);
		step2Layout = (LinearLayout) findViewById(R.id.withdraw_deposit2);
		holderEdit = (EditText) findViewById(R.id.holder);
		holderClearIcon = (ImageView) findViewById(R.id.icon_holder);
		holderClearIcon.setOnClickListener(this);
		issuingBankText = (TextView) findViewById(R.id.card_issuing_bank);
		issuingBankText.setOnClickListener(this);
		bankIcon = (ImageView) findViewById(R.id.icon_bank);
		bankIcon.setOnClickListener(this);
		cardNumEdit = (EditText) findViewById(R.id.card_num);
		cardNumClearIcon = (ImageView) findViewById(R.id.icon_card_num);
		cardNumClearIcon.setOnClickListener(this);
		StringUtil.addSpacingWatcher(cardNumEdit);
		bankAddressEdit = (EditText) findViewById(R.id.bank_address);
		bankAddressClearIcon = (ImageView) findViewById(R.id.icon_bank_address);
		bankAddressClearIcon.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.button2);
		submitButton.setOnClickListener(this);
		step = 0;
		bankInfo = new BankInfo();
		maxMoney = getIntent().getFloatExtra("mMaxMoney", 0);
		maxMoneyText.setText(maxMoney + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.icon_money:
				moneyEdit.setText("");
				break;
			case R.id.button1:
				String moneyStr = moneyEdit.getText().toString().trim();
				if (TextUtils.isEmpty(moneyStr)) {
					Toast.makeText(this, R.string.money_hint, Toast.LENGTH_SHORT).show();
				} else {
					// With a maximum of 50, an input of 60 shows the maximum message, 0.5 shows
					// the minimum message and 20 moves to step 1.
					if (Float.parseFloat(moneyEdit.getText().toString().trim()) > maxMoney) {
						Toast.makeText(
								this,
								getResources().getString(R.string.max_withdraw_deposit)
										+ maxMoney, Toast.LENGTH_SHORT).show();
					} else if (Float.parseFloat(moneyEdit.getText().toString().trim()) < 1) {
						Toast.makeText(this, R.string.min_money, Toast.LENGTH_SHORT).show();
					} else {
						step1Layout.setVisibility(View.GONE);
						step2Layout.setVisibility(View.VISIBLE);
						step = 1;
					}
				}
				break;
			case R.id.icon_holder:
				holderEdit.setText("");
				break;
			case R.id.icon_bank:
			case R.id.card_issuing_bank:
				// 跳转到选择银行
				startActivityForResult(new Intent(this, ChoseCardIssuingBankActivity.class), 1010);
				break;
			case R.id.icon_card_num:
				cardNumEdit.setText("");
				break;
			case R.id.icon_bank_address:
				bankAddressEdit.setText("");
				break;
			case R.id.button2:
				String accountNum = cardNumEdit.getText().toString().trim();
				String holder = holderEdit.getText().toString().trim();
				String subBank = bankAddressEdit.getText().toString().trim();
				// Checks run in a fixed order and stop at the first failure: holder present and at
				// most 30 characters, bank text present, card number present and 15 to 19
				// characters, then branch present and at most 50 characters.
				if (TextUtils.isEmpty(holder)) {
					Toast.makeText(this, R.string.add_card_holder_hint, Toast.LENGTH_SHORT)
							.show();
				} else if (holder.length() > 30) {
					Toast.makeText(this, R.string.account_bank_holder_len,
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(issuingBankText.getText().toString().trim())) {
					Toast.makeText(this, R.string.add_bank_card_type_hint, Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.isEmpty(accountNum)) {
					Toast.makeText(this, R.string.add_bank_card_number_hint,
							Toast.LENGTH_SHORT).show();
				} else {
					// Spaces are dropped before the length check, so "1234 5678 9012 3456" counts
					// as 16 characters.
					String cardNumber = accountNum.replaceAll(" ", "");
					if (cardNumber.length() < 15 || cardNumber.length() > 19) {
						Toast.makeText(this, R.string.account_bank_card_num_error,
								Toast.LENGTH_SHORT).show();
					} else {
						if (TextUtils.isEmpty(subBank)) {
							Toast.makeText(this, R.string.add_bank_card_open_hint,
									Toast.LENGTH_SHORT).show();
						} else if (subBank.length() > 50) {
							Toast.makeText(
									this,
									R.string.account_bank_address_len,
									Toast.LENGTH_SHORT).show();
						} else {
							String moneyString = moneyEdit.getText().toString().trim();
							// This re-parses the amount already checked in step 0, as rewritten by
							// dispatchTouchEvent.
							Double withdrawAmount = Double.parseDouble(moneyString);
							BankAccountInfo bankAccountInfo = new BankAccountInfo();
							bankAccountInfo.setmAccountNumber(cardNumber);
							bankAccountInfo.setmHolder(holder);
							bankAccountInfo.setmSubBank(subBank);
							bankAccountInfo.setmDepositBank(bankInfo);
							submitWithdraw(withdrawAmount, bankAccountInfo);
						}
					}
				}
				break;
		}
	}

	@Override
	public void onPositionSelected(int position) {
		// Acts on the current step, not on the position, so every title click counts as going
		// back.
		switch (step) {
			case 0:
				finish();
				break;
			case 1:
				step2Layout.setVisibility(View.GONE);
				step1Layout.setVisibility(View.VISIBLE);
				step = 0;
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			// isTouchOutside returns false for a null focus, so view is non-null whenever
			// getWindowToken is reached.
			if (isTouchOutside(view, event)) {
				InputMethodManager imm = (InputMethodManager)
						getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			}
			// The amount is rounded half up to two decimals and kept to at most 9 characters.
			// "3.456" becomes "3.46". "12345678.456" becomes "12345678.46", which is too long and
			// has its dot at index 8, so it is cut to "12345678". Clicks fire after the
			// touch-down, so the next and submit buttons see the rewritten value.
			if (!moneyEdit.getText().toString().trim().equals("")) {
				String amount = "" + BigDecimal.valueOf(Double.parseDouble(moneyEdit.getText().toString())).setScale(2, BigDecimal.ROUND_HALF_UP);
				if (amount.length() > 9) {
					if (amount.indexOf(".") == 8) amount = amount.substring(0, 8);
					else amount = amount.substring(0, 9);
				}
				moneyEdit.setText(amount);
				// Keeps the cursor at the end of the rewritten text.
				moneyEdit.setSelection(amount.length());
			}
			return super.dispatchTouchEvent(event);
		}
		// Other actions go straight to the window and then to onTouchEvent, skipping the
		// superclass's dispatchTouchEvent.
		if (getWindow().superDispatchTouchEvent(event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * 判断触屏位置是否在输入框之外
	 *
	 * @param view  当前焦点view，可为null
	 * @param event 触屏事件
	 * @return 焦点为输入框且触屏位置在其之外时返回true
	 */
	public boolean isTouchOutside(View view, MotionEvent event) {
		// The comparisons are strict, so a touch on an edge counts as outside. For a field at left
		// 0, top 100, 300 wide and 50 tall, a touch at (150, 120) is inside, while one at (150,
		// 200) returns true.
		if (view != null && (view instanceof ClearEditText || view instanceof EditText)) {
			int[] leftAndTop = new int[2];
			view.getLocationInWindow(leftAndTop);
			int left = leftAndTop[0];
			int top = leftAndTop[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}


	/**
	 * 申请提现
	 *
	 * @param withdrawAmount    金额
	 * @param bankAccountInfo 银行账号相关信息
	 */
	private void submitWithdraw(Double withdrawAmount, BankAccountInfo bankAccountInfo) {
		// The same activity is passed as both constructor arguments.
		WithdrawSubmitTask withdrawSubmitTask = new WithdrawSubmitTask(this, this);
		WalletApi.getInstance().withdraw(getAppSession(), withdrawAmount, bankAccountInfo,
				withdrawSubmitTask);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择完银行
		if (RESULT_OK == resultCode && requestCode == 1010) {
			// The chosen bank arrives under "mBankInfo", and its name fills the bank text that the
			// submit check requires.
			bankInfo = (BankInfo) data.getSerializableExtra("mBankInfo");
			issuingBankText.setText(bankInfo.getmName());
		}
	}

}

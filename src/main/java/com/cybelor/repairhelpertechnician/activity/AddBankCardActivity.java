/*
 * A form for a bank card: holder, bank with card type, number and branch address, saved through
 * BankRequests.saveBankAccount. If the activity is started with a "bankAccountInfo" extra, the
 * form is prefilled and titled as card detail. onCreate requests the bank list with a
 * LoadBankListTask; bankNames and bankInfoList are package-visible and never filled in this class,
 * and the bank picker will not open while bankNames is empty. The picker writes the bank name into
 * bankSelectText and the card type's index into cardType. On submit, that text is matched back
 * against bankInfoList to choose selectedBank.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.BankRequests;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.ClearEditText;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;
import com.cybelor.repairhelpertechnician.widget.wheel.CardTypePopup;
import com.cybelor.repairhelpertechnician.widget.wheel.OnPickerSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AddBankCardActivity extends BaseActivity implements OnClickListener, OnPositionSelectedListener, OnPickerSelectListener {

	private CommonTitle titleBar;
	private ClearEditText ownerEdit;
	private TextView bankSelectText;
	private View bankSelectIcon;
	private ClearEditText accountNumberEdit;
	private ClearEditText bankAddressEdit;
	private Button submitButton;
	/**
	 * Null until assigned outside this class. submitBankCard skips the bank lookup while it is
	 * null.
	 */
	List<BankInfo> bankInfoList;
	private BankInfo selectedBank;
	/**
	 * The card type's position in cardTypeNames, held as text ("0" for the deposit-card label, "1"
	 * for the credit-card label). It stays null unless the picker or the prefill sets it.
	 */
	private String cardType;

	private CardTypePopup wheelPicker;
	private List<String> cardTypeNames = new ArrayList<String>();
	List<String> bankNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before the layout exists, and the reply comes later. bankNames can therefore
		// still be empty on the first tap of the bank field.
		loadBankNames();
		// The order matters: cardType stores the index as text, and the prefill path turns
		// getmType back into an index with Integer.parseInt to find the label.
		cardTypeNames.add(0, getResources().getString(R.string.account_bank_deposit_card));
		cardTypeNames.add(1, getResources().getString(R.string.account_bank_credit_card));

		setContentView(R.layout.activity_add_bank_card);
		titleBar = (CommonTitle) findViewById(R.id.common_title);
		titleBar.setOnTitleClickListener(this);
		ownerEdit = (ClearEditText) findViewById(R.id.bank_card_owner);
		bankSelectText = (TextView) findViewById(R.id.select_bank);
		bankSelectText.setOnClickListener(this);
		bankSelectIcon = findViewById(R.id.select_bank_icon);
		bankSelectIcon.setOnClickListener(this);
		accountNumberEdit = (ClearEditText) findViewById(R.id.account_number);
		// Submit removes every space from the number before checking its length, so spacing in the
		// field does not count.
		StringUtil.addSpacingWatcher(accountNumberEdit.getmEditText());
		bankAddressEdit = (ClearEditText) findViewById(R.id.account_bank_address);
		submitButton = (Button) findViewById(R.id.submit_bank_info);
		submitButton.setOnClickListener(this);
		BankAccountInfo bankAccountInfo = (BankAccountInfo) this.getIntent().getSerializableExtra("bankAccountInfo");
		if(bankAccountInfo!= null){
			titleBar.setTitleText(getResources().getString(R.string.bank_card_detail));
			ownerEdit.setEditText(bankAccountInfo.getmHolder());
			// Shows "bank type", but submit only uses the text before the first space. A getmType
			// other than "0" or "1" throws here, either from parseInt or from get.
			bankSelectText.setText(bankAccountInfo.getmDepositBank().getmName()+" "+ cardTypeNames.get(Integer.parseInt(bankAccountInfo.getmType())));
			accountNumberEdit.setEditText(bankAccountInfo.getmAccountNumber());
			bankAddressEdit.setEditText(bankAccountInfo.getmSubBank());
			cardType = bankAccountInfo.getmType();
			// The card's own bank, until the bank list (if it comes) gives the matching entry.
			selectedBank = bankAccountInfo.getmDepositBank();
		}
	}

	@Override
	public void onPositionSelected(int position) {
		// Only title position 0 closes the screen; other positions are ignored.
		if (position == 0) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_bank_icon:
		case R.id.select_bank:
			// With no bank names loaded, the picker is not built and a toast is shown instead.
			if (bankNames == null || bankNames.size() == 0) {
				Toast.makeText(AddBankCardActivity.this, getResources().getString(R.string.get_bank_name_fail), Toast.LENGTH_SHORT).show();
				return;
			}
			// A fresh popup is built on every tap, using the current bank names and the two
			// card-type labels.
			wheelPicker = new CardTypePopup(this, 2, bankNames, cardTypeNames);
			wheelPicker.showAtLocation((View) findViewById(R.id.add_bank_card_layout), Gravity.BOTTOM, 0, 0);
			wheelPicker.setOnPickerSelectListener(this);
			break;
		case R.id.submit_bank_info:
			submitBankCard();
			break;
		}
	}

	@Override
	public void onPickerSelected(String bankName, String second, String typeName) {
		bankSelectText.setText(bankName);
		for (int i = 0; i < cardTypeNames.size(); i++) {
			if (typeName.equals(cardTypeNames.get(i))) {
				cardType = "" + i;
				break;
			}
		}
	}

	private void submitBankCard() {
		// The number, holder and bank text must all be non-empty. The branch address may be empty.
		if (!TextUtils.isEmpty(accountNumberEdit.getEditText().toString().trim()) && !TextUtils.isEmpty(ownerEdit.getEditText().toString().trim())
				&& !TextUtils.isEmpty(bankSelectText.getText())) {
			// The bank is matched on the first space-separated token. For prefilled text "Name
			// Type" that token is "Name".
			String[] strs = ((String) bankSelectText.getText()).split(" ");
			// The bank is matched by the first space-separated token. If nothing matches, or the
			// list has not loaded, selectedBank keeps whatever it held before.
			if (bankInfoList != null) {
				for (BankInfo bankInfo : bankInfoList) {
					if (strs[0].equals(bankInfo.getmName())) {
						selectedBank = bankInfo;
						break;
					}
				}
			}
			String holderName = ownerEdit.getEditText().toString().trim();
			// The holder name may have at most 30 characters after trimming.
			if (holderName.length() > 30) {
				Toast.makeText(AddBankCardActivity.this, R.string.account_bank_holder_len, Toast.LENGTH_SHORT).show();
				return;
			}

			String address = bankAddressEdit.getEditText().toString().trim();
			// The branch address may have at most 50 characters after trimming.
			if (address.length() > 50) {
				Toast.makeText(AddBankCardActivity.this, R.string.account_bank_address_len, Toast.LENGTH_SHORT).show();
				return;
			}

			String accountNumber = accountNumberEdit.getEditText().toString().replaceAll(" ", "");
			// Only the length is checked. For example, four groups of four digits give 16
			// characters and pass, while 14 or 20 characters fail.
			if (accountNumber.length() >= 15 && accountNumber.length() <= 19) {
			} else {
				Toast.makeText(AddBankCardActivity.this, R.string.account_bank_card_num_error, Toast.LENGTH_SHORT).show();
				return;
			}
			// selectedBank is the matched list entry, else the prefilled bank. It is null when
			// neither applies.
			BankAccountInfo info = new BankAccountInfo();
			info.setmAccountNumber(accountNumber);
			info.setmDepositBank(selectedBank);
			info.setmHolder(holderName);
			info.setmSubBank(address);
			info.setmType(cardType);

			AddBankCardTask task = new AddBankCardTask(this, this);
			// The whole card is sent in one request; the outcome is handled by AddBankCardTask.
			BankRequests.getInstance().saveBankAccount(getAppSession(), info, task);
		} else {
			Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT).show();
		}
	}

	private void loadBankNames() {
		LoadBankListTask task = new LoadBankListTask(this, this);
		BankRequests.getInstance().loadBankList(getAppSession(), task);

	}
	/**
	 * 屏蔽输入法
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a touch-down outside the focused edit field, the soft keyboard is hidden, then the
		// touch is dispatched as usual. Other actions go to the window first and fall back to the
		// activity's own onTouchEvent.
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEdit(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					// v is non-null here, because isTouchOutsideEdit returns false when v is null.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			ret = super.dispatchTouchEvent(ev);
		} else {
			// For events other than a touch-down this matches the platform's default dispatch,
			// which only calls onUserInteraction on ACTION_DOWN.
			ret = getWindow().superDispatchTouchEvent(ev) ? true : onTouchEvent(ev);
		}

		return ret;
	}

	/**
	 * Returns true only when the focused view is an edit field and the touch lies outside its
	 * window bounds. A touch exactly on an edge counts as outside: a field at left 100 with width
	 * 200 treats x 150 as inside and x 300 as outside. A null or non-edit focus gives false.
	 */
	public boolean isTouchOutsideEdit(View v, MotionEvent event) {
		boolean ret = false;
		if (v != null && (v instanceof ClearEditText || v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);

			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			ret = true;

			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				ret = false;
			}
		}

		return ret;
	}
}

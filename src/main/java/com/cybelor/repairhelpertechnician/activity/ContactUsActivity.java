/*
 * Shows contact details fetched with RepairRepository.fetchContact and a LoadContactTask. Tapping
 * the phone icon opens a confirmation dialog that carries the displayed number in a
 * CallConfirmListener. phoneText and emailText are package-visible and are never written in this
 * class.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

public class ContactUsActivity  extends BaseActivity implements OnClickListener, OnPositionSelectedListener {
	private CommonTitle commonTitle;
	TextView phoneText;
	TextView emailText;
	private ImageView phoneIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		commonTitle = (CommonTitle) findViewById(R.id.common_title);
		commonTitle.setOnTitleClickListener(this);
		phoneText = (TextView) findViewById(R.id.phone);
		emailText = (TextView) findViewById(R.id.email);	
		phoneIcon = (ImageView) findViewById(R.id.icon_phone);
		phoneIcon.setOnClickListener(this);
		loadContactInfo();
	}
	@Override
	public void onPositionSelected(int position) {
		// Any title position closes this screen.
		finish();
	}
	
	private void loadContactInfo() {
		LoadContactTask task = new LoadContactTask(this, this);
		RepairRepository.getInstance().fetchContact(getAppSession(), task);
	}

	/**
	 * The number is taken as shown. If the contact info has not arrived yet, it is the layout's
	 * initial text.
	 */
	private void dialPhone(String text) {
		DialogHelper.show(this, 2, 
				R.drawable.phone_pic_tip, 
				getResources().getString(R.string.dial_phone_str), 
				getResources().getString(R.string.dial_phone_str_text), new CallConfirmListener(this, text));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_phone:
			// Only the phone icon is wired to this listener; other ids fall to default.
			dialPhone(phoneText.getText().toString());
			break;

		default:
			break;
		}
	}

}

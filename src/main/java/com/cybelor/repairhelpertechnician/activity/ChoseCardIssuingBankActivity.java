/*
 * Lists the card-issuing banks and returns the tapped one to the caller. The list starts empty and
 * is bound to the adapter before loadBankList requests the banks with a LoadBankIssuerTask.
 * bankList and bankAdapter are package-visible.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.BankAdapter;
import com.cybelor.repairhelpertechnician.api.BankRequests;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ChoseCardIssuingBankActivity extends BaseActivity implements OnItemClickListener, OnPositionSelectedListener {
	private CommonTitle commonTitle;
	private ListView bankListView;
	BankAdapter bankAdapter;
	/**
	 * Created empty in onCreate and not filled anywhere in this class. onItemClick reads from it
	 * directly.
	 */
	List<BankInfo> bankList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_card_issuing_bank);
		commonTitle = (CommonTitle) findViewById(R.id.common_title);
		commonTitle.setOnTitleClickListener(this);
		bankListView = (ListView) findViewById(R.id.listView);
		bankList = new ArrayList<BankInfo>();
		bankAdapter = new BankAdapter(this, bankList);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(this);
		loadBankList();
	}

	@Override
	public void onPositionSelected(int position) {
		// Only title position 0 closes the screen.
		if (position == 0) {
			finish();
		}
	}

	private void loadBankList() {
		LoadBankIssuerTask task = new LoadBankIssuerTask(this,this);
		// The same bank-list request the add-card form makes, but it is handled by
		// LoadBankIssuerTask.
		BankRequests.getInstance().loadBankList(getAppSession(), task);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes bankList directly, so the list must match the rows shown. The bank goes
		// back as extra "mBankInfo" with RESULT_OK.
		BankInfo bankInfo = bankList.get(position);
		Intent intent = new Intent();
		intent.putExtra("mBankInfo", bankInfo);
		setResult(RESULT_OK, intent);
		finish();
	}
}

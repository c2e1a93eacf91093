/*
 * Shows the technician's total reward and a pull-to-refresh, paged list of requirements, and opens
 * a detail screen on tap. The total comes from the session's user info at once, and a
 * getEngineerInfo request with LoadTotalEarningTask is sent for the same pid. Every list load goes
 * through loadRequirements: the cleared flag picks offset 0 or the current list size, and
 * showProgress is passed to the RequirementLoadTask. Initial load, tapping the empty tip,
 * pull-to-refresh and load-more differ only in those two flags.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.RequirementAdapter;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.api.UserApi;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;
import com.cybelor.repairhelpertechnician.widget.XListView;
import com.cybelor.repairhelpertechnician.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class EarningsActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnPositionSelectedListener, XListViewListener {
	
	/**
	 * Set to this activity in onCreate.
	 */
	Context context;
	private CommonTitle commonTitle;
	XListView earningsListView;
	
	List<RequirementInfo> requirementList;
	RequirementAdapter requirementAdapter;
	
	TextView totalEarningText;
	TextView emptyTipsText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earnings);
		context = this;
		
		commonTitle = (CommonTitle) findViewById(R.id.common_title);
		commonTitle.setOnTitleClickListener(this);
		emptyTipsText = (TextView) findViewById(R.id.message_empty_tips);
		emptyTipsText.setOnClickListener(this);
		totalEarningText = (TextView) findViewById(R.id.total_earning_text);
		// Shows the reward cached in the session right away, before the engineer-info request
		// returns.
		totalEarningText.setText("" + getAppSession().getUserInfo().getReward());
		requirementList = new ArrayList<RequirementInfo>();
		earningsListView = (XListView) findViewById(R.id.earning_listview);
		earningsListView.setPullLoadEnable(true);
		earningsListView.setPullRefreshEnable(true);
		earningsListView.setXListViewListener(this);
		earningsListView.setOnItemClickListener(this);
		requirementAdapter = new RequirementAdapter(this, requirementList);
		earningsListView.setAdapter(requirementAdapter);
		
		loadTotalEarning(getAppSession().getUserInfo().getPid());

		// The first load shows progress and starts from offset 0.
		loadRequirements(true, true);
	}

	@Override
	public void onPositionSelected(int position) {
		if (position == 0) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_empty_tips:
			// Tapping the empty-list tip reloads the first page with progress, the same as at
			// start.
			loadRequirements(true, true);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh starts again from offset 0 without the progress flag.
		loadRequirements(false, true);
	}

	@Override
	public void onLoadMore() {
		// Load-more asks for the page after the rows already held.
		loadRequirements(false, false);
	}

	/**
	 * 点击条目
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, TaskDetailActivity.class);
		intent.putExtra("page", "page_no_grab_btn");
		// The item is read through the list's adapter. Its pid and the "page_no_grab_btn" marker
		// go to TaskDetailActivity.
		String requirementPid = ((RequirementInfo) parent.getAdapter().getItem(position)).getPid();
		intent.putExtra("requirementPid", requirementPid);
		startActivity(intent);
	}

	private void loadRequirements(boolean showProgress, boolean cleared) {
		RequirementLoadTask task = new RequirementLoadTask(this, this, cleared, showProgress);
		// With 20 rows loaded, load-more asks for offset 20 and 10 rows; cleared loads use offset
		// 0. The 6 and the empty string are passed on unchanged.
		int offset = cleared ? 0 : requirementList.size();
		RepairRepository.getInstance().fetchRequirements(getAppSession(), 6, "", offset, 10, task);
	}
	
	private void loadTotalEarning(String technicianPid) {
		// The false is passed to the task as is, and the pid comes from the session's user info.
		LoadTotalEarningTask task = new LoadTotalEarningTask(this,this,false);
		UserApi.getInstance().getEngineerInfo(getAppSession(), technicianPid, task);
	}
}

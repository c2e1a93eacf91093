/*
 * Shows the open tasks as a paged, searchable list. Every trigger goes through loadTasks: first
 * display, pull-down, load-more, a tap on the empty view, search edits, broadcasts, a pending
 * refresh flag and a returned detail screen. loadTasks starts a fetch whose TaskPageCallback
 * writes into requirements, the same list the adapter shows. keyword and filter are shared with
 * the text watcher and the receiver. needRefresh is static, so one setNeedRefresh call affects
 * whichever instance resumes next.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.activity.TaskDetailActivity;
import com.cybelor.repairhelpertechnician.adapter.GrabbingTaskAdapter;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.widget.SearchEditText;
import com.cybelor.repairhelpertechnician.widget.XListView;
import com.cybelor.repairhelpertechnician.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 待抢单 Fragment 视图
 * 
 */
public class GrabbingTaskFragment extends BaseFragment implements View.OnClickListener, 
AdapterView.OnItemClickListener, XListViewListener {

    /**
     * Package-private so GrabbingTaskCallback can read them when a request starts.
     */
    XListView listView;
    GrabbingTaskAdapter adapter;
    /**
     * Assigned only in onCreateView, before the adapter is built, so the adapter and the callbacks
     * hold the same instance.
     */
    List<RequirementInfo> requirements;
    TextView emptyTips;
    
    private SearchEditText searchEdit;
    /**
     * Latest untrimmed search text. The text watcher writes it, and every reload except the
     * watcher's own passes it on unchanged.
     */
    String keyword = "";
    String filter = "";
    
    /**
     * This flag is static and shared by all instances. setNeedRefresh sets it and onResume
     * consumes it.
     */
    private static  boolean needRefresh = false;
    
    /**
     * Created with the fragment, so the same receiver object is registered and later unregistered.
     */
    private BroadcastReceiver refreshReceiver = new GrabbingTaskReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requirements = new ArrayList<RequirementInfo>();
        View view = inflater.inflate(R.layout.fragement_grabbing_task, null);

        listView = (XListView) view.findViewById(R.id.home_grabbing_task_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new GrabbingTaskAdapter(getActivity(), requirements);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
       
        searchEdit = (SearchEditText) view.findViewById(R.id.search);
        emptyTips = (TextView) view.findViewById(R.id.message_empty_tips);
        // A tap on the empty or error message retries through onClick.
        emptyTips.setOnClickListener(this);

        // The initial load shows the progress dialog and starts at offset 0, using the keyword,
        // which is empty when the view is created.
        loadTasks(true, true, keyword);

        searchEdit.addTextChangedListener(new GrabbingTaskTextWatcher(this));
        
        // A local that shadows the filter field. The search state is not touched here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cybelor.repairhelpertechnician.action_task");
        // Registered with the activity here and released in onDestroy, so keep the two calls
        // together.
        getActivity().registerReceiver(refreshReceiver, filter);
        
        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only calls super, so being hidden or shown does not reload.
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh shows no progress dialog (showProgress false) and restarts at offset 0.
        loadTasks(false, true, keyword);
    }

    @Override
    public void onLoadMore() {
        // Load-more continues from the current row count.
        loadTasks(false, false, keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TaskDetailActivity.class);
        // The row comes from parent.getAdapter() at the clicked position, and its pid is the only
        // data passed.
        intent.putExtra("requirementPid", ((RequirementInfo) parent.getAdapter().getItem(position)).getPid());
        // Request code 1000. onActivityResult does not check it; any OK result triggers a reload.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.message_empty_tips:
            loadTasks(true, true, keyword);
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // Shows the progress dialog, unlike the pull-down reload.
            loadTasks(true, true, keyword);
            // Clearing the flag after the reload keeps a single request from reloading twice.
            needRefresh = false;
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including cancel, leaves the list as it is.
        if (Activity.RESULT_OK == resultCode) {
            loadTasks(true, true, keyword);
            // A reload here makes a pending onResume refresh unnecessary, so the flag is dropped.
            needRefresh = false;
        }
    }

    /**
     * 加载任务列表
     * 
     * @param isPullDown
     *            指示请求数据的变化方向。true为下拉刷新，false为上拉更多
     */
    final void loadTasks(boolean showProgress, boolean isPullDown, String keyword) {
        // Each request gets a new callback carrying its direction and dialog choice. The host must
        // be an attached BaseFragmentActivity.
        GrabbingTaskCallback callback = new GrabbingTaskCallback(this, (BaseFragmentActivity) getActivity(),
                isPullDown, showProgress);
        // Pages of 10: with 10 rows shown, the next request asks for offset 10. A pull-down always
        // restarts at offset 0.
        int offset = isPullDown ? 0 : requirements.size();
        // The page size 10 here and the offset rule above must stay in step.
        RepairRepository.getInstance().fetchRequirements(((BaseFragmentActivity) getActivity()).getAppSession(), 0,
                keyword, offset, 10, callback);
    }
    public static void setNeedRefresh(boolean needRefresh) {
        // Example: set to true while another screen is showing, the next onResume reloads with the
        // dialog and clears the flag.
        GrabbingTaskFragment.needRefresh = needRefresh;
    }
}

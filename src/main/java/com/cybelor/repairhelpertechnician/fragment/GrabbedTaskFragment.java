/*
 * Shows a pull-to-refresh, load-more list of requirements fetched from RepairRepository with the
 * value -3 and the current keyword. Every reload goes through loadTasks, which builds a
 * GrabbedTaskCallback bound to this fragment and picks offset 0 for a refresh or the current row
 * count for more rows. Reloads come from pull gestures, the empty-list tip, a broadcast on the
 * task action, an OK result from the detail screen, and from onResume when the static needRefresh
 * flag was set through setNeedRefresh.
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
import com.cybelor.repairhelpertechnician.adapter.GrabbedTaskAdapter;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.widget.SearchEditText;
import com.cybelor.repairhelpertechnician.widget.XListView;
import com.cybelor.repairhelpertechnician.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢单列表
 * 
 */
public class GrabbedTaskFragment extends BaseFragment implements View.OnClickListener, 
AdapterView.OnItemClickListener, XListViewListener {

    XListView listView;
    GrabbedTaskAdapter adapter;
    List<RequirementInfo> requirements;
    TextView emptyTips;

    private SearchEditText searchEdit;
    String keyword = "";
    String filter = "";
    
    /**
     * Registered in onCreateView and unregistered in onDestroy; GrabbedTaskReceiver is given this
     * fragment.
     */
    private BroadcastReceiver refreshReceiver = new GrabbedTaskReceiver(this);
    
    /**
     * Static, so it is shared by all instances and outlives any one of them; the next onResume
     * consumes it.
     */
    private static boolean needRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built on this same list object and loadTasks uses its size as the
        // load-more offset, so both depend on the list being filled in place rather than replaced.
        requirements = new ArrayList<RequirementInfo>();
        View view = inflater.inflate(R.layout.fragement_grabbed_task, null);

        listView = (XListView) view.findViewById(R.id.home_grabbed_task_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        adapter = new GrabbedTaskAdapter(getActivity(), this, requirements);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
       
        emptyTips = (TextView) view.findViewById(R.id.message_empty_tips);
        emptyTips.setOnClickListener(this);
        // The first load shows the progress dialog and is a pull-down request, so the offset is 0.
        loadTasks(true, true, keyword);

        searchEdit = (SearchEditText) view.findViewById(R.id.search);
        searchEdit.addTextChangedListener(new GrabbedTaskTextWatcher(this));
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cybelor.repairhelpertechnician.action_task");
        // Registered on the host activity, which onDestroy must unregister from; within this
        // method the local IntentFilter hides the String field of the same name.
        getActivity().registerReceiver(refreshReceiver, filter);

        return view;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked only on resume, so a flag set while the fragment stays resumed waits for the
        // next pause and resume.
        if (needRefresh) {
            loadTasks(true, true, keyword);
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes showProgress false and starts again at offset 0.
        loadTasks(false, true, keyword);
    }

    @Override
    public void onLoadMore() {
        loadTasks(false, false, keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TaskDetailActivity.class);
        // The detail screen receives only the pid of the tapped requirement, and its result
        // returns under request code 1001.
        intent.putExtra("requirementPid", ((RequirementInfo) parent.getAdapter().getItem(position)).getPid());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads from offset 0 whatever the request code, and clears needRefresh
        // because this reload already covers it.
        if (Activity.RESULT_OK == resultCode) {
            loadTasks(true, true, keyword);
            needRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Tapping the empty-list tip retries the first-page load with the progress dialog.
        case R.id.message_empty_tips:
            loadTasks(true, true, keyword);
            break;
        default:
            break;
        }
    }

    /**
     * 加载已抢的单
     * 
     * @param isPullDown
     *            指示请求数据的变化方向。true为下拉刷新，false为上拉更多
     */
    final void loadTasks(boolean showProgress, boolean isPullDown, String keyword) {
        // The host activity is cast to BaseFragmentActivity here and for the session, so this
        // fragment must live in such an activity.
        GrabbedTaskCallback callback = new GrabbedTaskCallback(this, (BaseFragmentActivity) getActivity(), isPullDown,
                showProgress);
        // Pages hold 10 rows. With 20 rows shown, load-more asks for offset 20 and count 10. The
        // only difference from GrabbingTaskFragment's request is -3 in place of 0.
        int offset = isPullDown ? 0 : requirements.size();
        RepairRepository.getInstance().fetchRequirements(((BaseFragmentActivity) getActivity()).getAppSession(), -3,
                keyword, offset, 10, callback);
    }
    
    /**
     * Lets code without a reference to the fragment ask for a reload on its next resume.
     */
    public static void setNeedRefresh(boolean needRefresh) {
        GrabbedTaskFragment.needRefresh = needRefresh;
    }
}

/*
 * Shared response handler for the paged task lists. The caller hands over its views, backing list,
 * adapter and the request's direction. Success merges the page into that list and refreshes the
 * adapter, and failure explains an empty screen. The list must be the very one the adapter shows,
 * since it is changed in place.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.util.StringUtil;
import com.cybelor.repairhelpertechnician.widget.XListView;

import java.util.List;

/**
 * Puts a loaded page of tasks into the list: a pull-down replaces the rows, load-more appends.
 * The progress dialog shows only for the first-load requests. Both task lists share it.
 */
class TaskPageCallback extends RequestHandler<Void, Void, List<RequirementInfo>> {

    /**
     * Used only for resources and for the network check in onError.
     */
    private final BaseFragment fragment;
    private final XListView listView;
    private final List<RequirementInfo> requirements;
    private final TextView emptyTips;
    private final BaseAdapter adapter;
    private final boolean isPullDown;
    private final boolean showProgress;

    TaskPageCallback(BaseFragment fragment, XListView listView, List<RequirementInfo> requirements,
            TextView emptyTips, BaseAdapter adapter, BaseFragmentActivity activity,
            boolean isPullDown, boolean showProgress) {
        super(activity);
        this.fragment = fragment;
        this.listView = listView;
        this.requirements = requirements;
        this.emptyTips = emptyTips;
        this.adapter = adapter;
        this.isPullDown = isPullDown;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(List<RequirementInfo> result) {
        // Both indicators are stopped, whichever one started the request.
        listView.stopRefresh();
        listView.stopLoadMore();

        if (isPullDown) {
            // Example: with 10 rows shown, a pull-down returning 10 leaves 10, and a load-more
            // returning 5 makes 15. result must not be null, since addAll would throw.
            requirements.clear();
        }
        requirements.addAll(result);
        emptyTips.setVisibility(requirements.size() > 0 ? View.INVISIBLE
                : View.VISIBLE);
        listView.setVisibility(requirements.size() > 0 ? View.VISIBLE
                : View.INVISIBLE);
        if (requirements.size() == 0) {
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.list_no_data_img);
            // setCompoundDrawables uses the drawable's own bounds, so setBounds is needed first or
            // the image would be drawn with zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            emptyTips.setCompoundDrawables(null, drawable, null, null);
            emptyTips.setText(R.string.list_no_data);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog() {
        // When showProgress is false the base dialog is never shown.
        if (showProgress) {
            super.showDialog();
        }
    }

    @Override
    public void onError(ApiException ex) {
        listView.stopLoadMore();
        listView.stopRefresh();

        // Rows already on screen stay visible on error; for example, a failed load-more after 20
        // rows keeps all 20.
        if (requirements.size() <= 0) {
            // GONE here, while onSuccess hides the list with INVISIBLE.
            listView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);

            // The image and text tell a data error apart from having no network.
            if (StringUtil.isNetworkAvailable(fragment.getActivity())) {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.list_data_error_img);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                emptyTips.setCompoundDrawables(null, drawable, null, null);
                emptyTips.setText(R.string.list_error_data);
            } else {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.list_no_wifi_img);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                emptyTips.setCompoundDrawables(null, drawable, null, null);
                emptyTips.setText(R.string.err_network);
            }
        }
        // The base handling runs after the views are updated.
        super.onError(ex);
    }
}

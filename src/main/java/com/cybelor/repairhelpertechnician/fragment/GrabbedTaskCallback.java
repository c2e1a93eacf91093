package com.cybelor.repairhelpertechnician.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.util.List;

/**
 * Puts a loaded page of tasks into the list: a pull-down replaces the rows, load-more appends.
 * The progress dialog shows only for the first-load requests.
 */
class GrabbedTaskCallback extends RequestHandler<Void, Void, List<RequirementInfo>> {

    final GrabbedTaskFragment fragment;
    private final boolean isPullDown;
    private final boolean showProgress;

    GrabbedTaskCallback(GrabbedTaskFragment fragment, BaseFragmentActivity activity,
            boolean isPullDown, boolean showProgress) {
        super(activity);
        this.fragment = fragment;
        this.isPullDown = isPullDown;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(List<RequirementInfo> result) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();

        if (isPullDown) {
            fragment.requirements.clear();
        }
        fragment.requirements.addAll(result);
        fragment.emptyTips.setVisibility(fragment.requirements.size() > 0 ? View.INVISIBLE
                : View.VISIBLE);
        fragment.listView.setVisibility(fragment.requirements.size() > 0 ? View.VISIBLE
                : View.INVISIBLE);
        if (fragment.requirements.size() == 0) {
            Drawable drawable = fragment.getResources().getDrawable(R.drawable.list_no_data_img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fragment.emptyTips.setCompoundDrawables(null, drawable, null, null);
            fragment.emptyTips.setText(R.string.list_no_data);
        }

        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog() {
        if (showProgress) {
            super.showDialog();
        }
    }

    @Override
    public void onError(ApiException ex) {
        fragment.listView.stopLoadMore();
        fragment.listView.stopRefresh();

        if (fragment.requirements.size() <= 0) {
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyTips.setVisibility(View.VISIBLE);

            if (StringUtil.isNetworkAvailable(fragment.getActivity())) {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.list_data_error_img);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                fragment.emptyTips.setCompoundDrawables(null, drawable, null, null);
                fragment.emptyTips.setText(R.string.list_error_data);
            } else {
                Drawable drawable = fragment.getResources().getDrawable(R.drawable.list_no_wifi_img);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                fragment.emptyTips.setCompoundDrawables(null, drawable, null, null);
                fragment.emptyTips.setText(R.string.err_network);
            }
        }
        super.onError(ex);
    }
}

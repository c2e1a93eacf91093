package com.cybelor.repairhelpertechnician.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.util.List;

/**
 * 加载数据请求任务
 *
 */
class RequirementLoadTask extends RequestHandler<Void, Void, List<RequirementInfo>> {

    final EarningsActivity activity;
    private final boolean showProgress;
    private final boolean refresh;

    RequirementLoadTask(EarningsActivity activity, BaseActivity context,
                        boolean refresh, boolean showProgress) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
        this.showProgress = showProgress;
    }

    @Override
    public void onSuccess(List<RequirementInfo> result) {
        activity.earningsListView.stopRefresh();
        activity.earningsListView.stopLoadMore();

        if (refresh) {
            activity.requirementList.clear();
        }
        activity.requirementList.addAll(result);
        activity.emptyTipsText
                .setVisibility(activity.requirementList.size() > 0 ? View.INVISIBLE
                        : View.VISIBLE);
        activity.earningsListView
                .setVisibility(activity.requirementList.size() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
        if (activity.requirementList.size() == 0) {
            Drawable drawable = activity.getResources().getDrawable(
                    R.drawable.list_no_data_img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            activity.emptyTipsText.setCompoundDrawables(null, drawable, null,
                    null);
            activity.emptyTipsText.setText(R.string.list_no_data);
        }

        activity.requirementAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog() {
        if (showProgress) {
            super.showDialog();
        }
    }

    @Override
    public void onError(ApiException ex) {
        activity.earningsListView.stopLoadMore();
        activity.earningsListView.stopRefresh();

        if (activity.requirementList.size() <= 0) {
            activity.earningsListView.setVisibility(View.GONE);
            activity.emptyTipsText.setVisibility(View.VISIBLE);

            if (StringUtil.isNetworkAvailable(activity.context)) {
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.list_data_error_img);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                activity.emptyTipsText.setCompoundDrawables(null, drawable,
                        null, null);
                activity.emptyTipsText.setText(R.string.list_error_data);
            } else {
                Drawable drawable = activity.getResources().getDrawable(
                        R.drawable.list_no_wifi_img);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                activity.emptyTipsText.setCompoundDrawables(null, drawable,
                        null, null);
                activity.emptyTipsText.setText(R.string.err_network);
            }
        }
        super.onError(ex);
    }

}

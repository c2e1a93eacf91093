/*
 * Loads pages of wallet transactions into WalletDetailActivity's pull-to-refresh list and switches
 * between the list and an empty-state message. clearBeforeAdd makes a result replace the shown
 * rows, as on refresh; otherwise the rows are appended, as on load-more. showProgress decides
 * whether the inherited progress dialog appears. Both outcomes first stop the refresh and
 * load-more indicators so the list does not stay in a loading state.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.DealInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.util.List;

class LoadDealListTask extends RequestHandler<Void, Void, List<DealInfo>>
{

    final WalletDetailActivity activity;
    private final boolean clearBeforeAdd;
    private final boolean showProgress;

    LoadDealListTask(WalletDetailActivity walletdetailactivity, BaseActivity baseactivity, boolean clearBeforeAdd, boolean showProgress)
    {
        super(baseactivity);
        activity = walletdetailactivity;
        this.clearBeforeAdd = clearBeforeAdd;
        this.showProgress = showProgress;
    }

    @Override
    public void onError(ApiException apiexception)
    {
        activity.listView.stopLoadMore();
        activity.listView.stopRefresh();
        // Errors change the view only when nothing is shown yet. With 10 rows already listed, a
        // failed load-more leaves them visible.
        if (activity.dealList.size() <= 0)
        {
            activity.listView.setVisibility(View.GONE);
            activity.emptyTipsView.setVisibility(View.VISIBLE);
            if (StringUtil.isNetworkAvailable(activity))
            {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.list_data_error_img);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set first or the image has no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                activity.emptyTipsView.setCompoundDrawables(null, drawable, null, null);
                activity.emptyTipsView.setText(R.string.list_error_data);
            } else
            {
                Drawable drawable1 = activity.getResources().getDrawable(R.drawable.list_no_wifi_img);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                activity.emptyTipsView.setCompoundDrawables(null, drawable1, null, null);
                activity.emptyTipsView.setText(R.string.err_network);
            }
        }
        // The inherited error handling still runs after the empty state is set up.
        super.onError(apiexception);
    }

    @Override
    public void onSuccess(List<DealInfo> list)
    {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (clearBeforeAdd)
        {
            activity.dealList.clear();
        }
        // For example, a load-more with 10 rows and 0 new ones keeps 10 rows, and the list stays
        // visible. A refresh returning 0 rows empties the list and shows the no-data image.
        activity.dealList.addAll(list);
        activity.emptyTipsView.setVisibility(activity.dealList.size() > 0 ? View.GONE : View.VISIBLE);
        activity.listView.setVisibility(activity.dealList.size() > 0 ? View.VISIBLE : View.GONE);
        if (activity.dealList.size() == 0)
        {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.list_no_data_img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.emptyTipsView.setCompoundDrawables(null, drawable, null, null);
            activity.emptyTipsView.setText(R.string.list_no_data);
        }
        activity.dealAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog()
    {
        // Leaving the dialog out suits silent loads, such as a pull-to-refresh that already shows
        // its own indicator.
        if (showProgress)
        {
            super.showDialog();
        }
    }
}

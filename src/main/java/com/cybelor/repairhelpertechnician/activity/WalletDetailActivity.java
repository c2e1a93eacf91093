/*
 * Lists the user's wallet transactions in a pull-to-refresh XListView, filtered by a type chosen
 * from a popup under the title bar. Every load goes through loadDeals, which asks WalletApi for
 * ten deals. A refresh starts at offset 0, and loading more starts at the current list size;
 * LoadDealListTask receives the refresh and progress flags. selectedType holds the active filter,
 * starts at 99, and is reused by refresh, load more and the empty-tips retry.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.WalletDetailAdapter;
import com.cybelor.repairhelpertechnician.api.WalletApi;
import com.cybelor.repairhelpertechnician.model.DealInfo;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;
import com.cybelor.repairhelpertechnician.widget.OnWalletTypeSelectedListener;
import com.cybelor.repairhelpertechnician.widget.WalletDetailTypePopup;
import com.cybelor.repairhelpertechnician.widget.XListView;
import com.cybelor.repairhelpertechnician.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailActivity extends BaseActivity implements
        View.OnClickListener, OnPositionSelectedListener,
        OnWalletTypeSelectedListener, XListViewListener {

    private CommonTitle titleBar;
    private WalletDetailTypePopup filterPopup;
    /**
     * Active filter code, sent with each request and passed to the popup's constructor.
     */
    private int selectedType;

    XListView listView;
    List<DealInfo> dealList;
    /**
     * Adapter over dealList; the size of dealList sets the offset for loading more.
     */
    WalletDetailAdapter dealAdapter;

    TextView emptyTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);

        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);

        listView = (XListView) findViewById(R.id.listView);
        dealList = new ArrayList<DealInfo>();
        dealAdapter = new WalletDetailAdapter(this, dealList);
        listView.setAdapter(dealAdapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        emptyTipsView = (TextView) findViewById(R.id.message_empty_tips);
        emptyTipsView.setOnClickListener(this);

        // Initial filter code, passed unchanged to WalletApi.loadDeals.
        selectedType = 99;
        loadDeals(true, true, selectedType);
    }

    @Override
    public void onPositionSelected(int position) {
        switch (position) {
        case 0:
            this.finish();
            break;
        case 1:
            filterPopup = new WalletDetailTypePopup(this, selectedType);
            Rect rect = new Rect();
            View view = getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(rect);
            // Places the popup just below the title. Its y position is the status bar height from
            // the visible frame plus the title's bottom, minus 2 pixels; for example, 50 + 120 - 2
            // = 172.
            int statusBarHeight = rect.top;
            filterPopup.showAtLocation((View) findViewById(R.id.popup_window),
                    Gravity.TOP, 0, statusBarHeight + titleBar.getBottom() - 2);
            filterPopup.setOnWalletTypeSelectedListener(this);
        default:
            break;
        }
    }

    // 获取交易列表
    private void loadDeals(boolean showProgress, boolean refresh, int type) {
        LoadDealListTask task = new LoadDealListTask(this, this, refresh,
                showProgress);
        // Pages of ten: a refresh starts at 0, and loading more starts at the current count, so 30
        // loaded deals request offset 30.
        int start = refresh ? 0 : dealList.size();
        WalletApi.getInstance().loadDeals(getAppSession(), start,
                10,type, task);
    }

    @Override
    public void onWalletTypeSelected(int type) {
        // The new type is passed directly, so the request uses it even though selectedType is
        // updated only afterwards.
        loadDeals(true, true, type);
        this.selectedType = type;
    }

    @Override
    public void onRefresh() {
        loadDeals(true, true, selectedType);
    }

    @Override
    public void onLoadMore() {
        // Loading more shows no progress indicator and continues from the current list size.
        loadDeals(false, false, selectedType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.message_empty_tips:
            // Tapping the empty-list tip retries a full refresh with the current filter.
            loadDeals(true, true, selectedType);
            break;
        default:
            break;
        }
    }
}

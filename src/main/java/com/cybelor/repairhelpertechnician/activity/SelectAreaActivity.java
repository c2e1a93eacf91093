/*
 * Lets the user pick a province and then one of its cities, and returns the choice to the caller
 * as an AddressInfo under the "mAddressInfo" extra with RESULT_OK. Both levels come from
 * RepairRepository.fetchRegions, level 1 with no parent for provinces and level 2 with the
 * province pid for cities, and results are delivered to callback tasks. The screen swaps between
 * the province list and a city list topped by a header showing the chosen province. Back and title
 * position 0 both step from cities back to provinces before finishing.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.RegionAdapter;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.model.AddressInfo;
import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnPositionSelectedListener {

    private CommonTitle commonTitle;
    private View provinceHeader;
    private ListView provinceListView;
    private ListView cityListView;
    private AddressInfo addressInfo;
    private Intent resultIntent;
    private TextView provinceText;
    RegionAdapter provinceAdapter;
    RegionAdapter cityAdapter;
    /**
     * These same list objects are handed to the adapters and are also indexed by position in
     * onItemClick, so rows and lookups rely on them staying the same instances.
     */
    List<RegionInfo> provinces = new ArrayList<RegionInfo>();
    List<RegionInfo> cities = new ArrayList<RegionInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultIntent = new Intent();
        setContentView(R.layout.activity_select_area);
        commonTitle = (CommonTitle) findViewById(R.id.commontitle);
        commonTitle.setOnTitleClickListener(this);
        provinceHeader = findViewById(R.id.province_view);
        provinceText = (TextView) findViewById(R.id.province);
        provinceListView = (ListView) findViewById(R.id.province_listview);
        cityListView = (ListView) findViewById(R.id.city_listview);
        provinceListView.setOnItemClickListener(this);
        cityListView.setOnItemClickListener(this);

        loadProvinces();
        provinceAdapter = new RegionAdapter(this, provinces);
        provinceListView.setAdapter(provinceAdapter);
        cityAdapter = new RegionAdapter(this, cities);
        cityListView.setAdapter(cityAdapter);
        // One AddressInfo is reused for the whole pick, so choosing another province after going
        // back overwrites the province fields before any city is set.
        addressInfo = new AddressInfo();
    }

    @Override
    public void onPositionSelected(int position) {
        if (position == 0) {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == provinceListView) {
            provinceListView.setVisibility(View.GONE);
            provinceHeader.setVisibility(View.VISIBLE);
            cityListView.setVisibility(View.VISIBLE);
            // The position indexes provinces directly; the province list has no header rows,
            // because the header is a separate view.
            addressInfo.setProvinceName(provinces.get(position).getName());
            addressInfo.setProvincePid(provinces.get(position).getPid());
            provinceText.setText(provinces.get(position).getName());
            loadCities(provinces.get(position).getPid());
        } else if (parent == cityListView) {
            addressInfo.setCityName(cities.get(position).getName());
            addressInfo.setCityPid(cities.get(position).getPid());
            // Only a city tap ends the screen with a result; leaving any other way finishes
            // without setResult, so the caller gets RESULT_CANCELED.
            resultIntent.putExtra("mAddressInfo", addressInfo);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    public void goBack() {
        // The city list's visibility tells which step is on screen.
        if (cityListView.getVisibility() == View.VISIBLE) {
            cityListView.setVisibility(View.GONE);
            provinceHeader.setVisibility(View.GONE);
            provinceListView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * 加载省份列表
     */
    public void loadProvinces() {
        LoadRegionsTask task = new LoadRegionsTask(this, this);
        RepairRepository.getInstance().fetchRegions(getAppSession(), 1, null,
                task);
    }

    /**
     * 根据省份id加载该省份下面的城市列表
     */
    public void loadCities(String pid) {
        LoadSubRegionsTask task = new LoadSubRegionsTask(this, this);
        // Each province tap sends a new level 2 request keyed by that province's pid.
        RepairRepository.getInstance().fetchRegions(getAppSession(), 2, pid, task);
    }
}

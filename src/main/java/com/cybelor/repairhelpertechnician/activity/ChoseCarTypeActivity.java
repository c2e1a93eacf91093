/*
 * A multi-select list of car brands, grouped under first letters, that returns the checked brands
 * as JSON. The "car_types" extra is parsed into carTypeList and handed to the adapter together
 * with brandList. loadCarBrands only starts a request; onCreate then assigns sort letters and
 * sorts whatever brandList holds at that moment. While scrolling, the letter of the top row's
 * group is shown in catalogText. Title position 1 returns adapter.getCheckedItems() as JSON under
 * "car_types" with RESULT_OK.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.adapter.CarBrandAdapter;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.util.CarBrandComparator;
import com.cybelor.repairhelpertechnician.util.CharacterParser;
import com.cybelor.repairhelpertechnician.util.JsonMapper;
import com.cybelor.repairhelpertechnician.widget.CommonTitle;
import com.cybelor.repairhelpertechnician.widget.OnPositionSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ChoseCarTypeActivity extends BaseActivity implements OnScrollListener, OnItemClickListener, OnPositionSelectedListener {
	private CommonTitle commonTitle;
	private ListView carTypeListView;
	private TextView catalogText;
	CarBrandAdapter adapter;
	CarBrandComparator sortComparator;
	private CharacterParser characterParser;
	private List<CarBrandInfo> carTypeList;

	private int lastFirstVisible = -1;

	List<CarBrandInfo> brandList = new ArrayList<CarBrandInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_car_type);
		String carTypesStr = getIntent().getStringExtra("car_types");
		// If the extra is not valid JSON array text, the error is printed and carTypeList stays
		// null. It is still passed to the adapter.
		try {
			carTypeList = JsonMapper.parseList(CarBrandInfo.class, new JSONArray(carTypesStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commonTitle = (CommonTitle) findViewById(R.id.commontitle);
		commonTitle.setOnTitleClickListener(this);
		catalogText = (TextView) findViewById(R.id.title_layout_catalog);
		carTypeListView = (ListView) findViewById(R.id.car_type_listview);
		characterParser = CharacterParser.getInstance();
		loadCarBrands();
		assignSortLetters();
		sortComparator = new CarBrandComparator();
		// Runs after assignSortLetters, so every entry has its letter before the comparator sees
		// it.
		Collections.sort(brandList, sortComparator);
		adapter = new CarBrandAdapter(this, brandList,carTypeList);
		carTypeListView.setAdapter(adapter);
		carTypeListView.setOnItemClickListener(this);
		carTypeListView.setOnScrollListener(this);
	}

	final void assignSortLetters() {
		if (brandList != null && brandList.size() > 0) {
			for (CarBrandInfo info : brandList) {
				// Takes the first character of the name's spelling and upper-cases it; a spelling
				// "benchi" gives "B". Anything outside A–Z, such as a digit, gets "#". An empty
				// spelling would throw from substring.
				String letters = characterParser.getSpelling(info.getmName()).substring(0, 1).toUpperCase(Locale.ENGLISH);
				if (letters.matches("[A-Z]")) {
					info.setSortLetters(letters.toUpperCase(Locale.ENGLISH));
				} else {
					info.setSortLetters("#");
				}
			}
		}
	}

	@Override
	public void onPositionSelected(int position) {
		if (position == 0) {
			finish();
		} else if (position == 1) {
			// 返回车辆品牌
			Intent data = new Intent();
			// Only checked items go back, as JSON array text under the same "car_types" key used
			// for the input.
			data.putExtra("car_types", JsonMapper.toJson(adapter.getCheckedItems()).toString());
			setResult(RESULT_OK,data);
			finish();
		}
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int state) {

	}

	@Override
	public void onScroll(AbsListView view, int first, int cnt, int total) {
		// section is a character code, for example 66 for "B". With an empty list it is -1 and
		// nothing changes.
		int section = letterForPosition(first);
		if (section != -1) {
			if (first != lastFirstVisible) {
				// Updates only when the first visible row changes. The row found by
				// positionForLetter shares that row's letter, so the text shown is that group's
				// letter.
				catalogText.setText(brandList.get(positionForLetter(section)).getSortLetters());
			}
			lastFirstVisible = first;
		}

	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int letterForPosition(int position) {
		// -1 marks an empty list. Otherwise position must be a valid index into brandList.
		if (brandList.size() == 0) {
			return -1;
		}

		return brandList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int positionForLetter(int letter) {
		// A linear scan for the first row whose upper-cased letter has code letter. Returns -1 if
		// no row matches.
		for (int i = 0; i < brandList.size(); i++) {
			if (brandList.get(i).getSortLetters().toUpperCase(Locale.ENGLISH).charAt(0) == letter) {
				return i;

			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap only flips that row's checked state. The result is sent back from the title bar.
		adapter.toggleItem(position);
	}

	public void loadCarBrands() {
		LoadCarBrandTask task = new LoadCarBrandTask(this, this);
		RepairRepository.getInstance().fetchCarBrands(this.getAppSession(), task);
	}
}

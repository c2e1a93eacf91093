/*
 * Drives a brand picker list with multiple selection and letter headers. Each brand has a Boolean
 * flag at the same index in checkedStates; the constructor and setData rebuild these flags all
 * false and then tick the brands whose names match the incoming selected list, toggleItem flips
 * one flag, and getCheckedItems reads them back. Rows are grouped by the first character of their
 * sort letters: getView asks the SectionIndexer methods where each letter first appears and shows
 * the letter header only on that row.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 车型Adapter
 *
 */
public class CarBrandAdapter extends BaseAdapter implements SectionIndexer {
    
    /** 上下文 */
    private Context context = null;
    
    /** 对象集合 */
    private List<CarBrandInfo> brands = null;
    
    /** 已选择的 */
    private List<CarBrandInfo> selectedBrands = null;
    
    /** 选择对象 */
    private List<Boolean> checkedStates = null;
    
    /**
     * checkedStates holds one flag per brand, index-aligned with brands, and starts all false.
     * brandList and selectedBrandList must not be null: the first is sized here, the second is
     * iterated by markSelected.
     */
    public CarBrandAdapter(Context context, List<CarBrandInfo> brandList,
            List<CarBrandInfo> selectedBrandList) {
        this.context = context;
        this.brands = brandList;
        this.selectedBrands = selectedBrandList;
        checkedStates = new ArrayList<Boolean>();
        for (int i = 0; i < brands.size(); i++) {
            checkedStates.add(false);
        }
        // Must run after the flags are filled, since it sets entries by position.
        markSelected();
    }
    
    /**
     * Flips the flag at position and redraws, so the row's check image follows; position must lie
     * within the current list.
     */
    public void toggleItem(int position) {
        if (checkedStates.get(position)) {
            checkedStates.set(position, false);
        } else {
            checkedStates.set(position, true);
        }
        notifyDataSetChanged();
    }
    
    /**
     * Collects the ticked brands in list order; with nothing ticked it returns an empty list
     * rather than null.
     */
    public List<CarBrandInfo> getCheckedItems() {
        List<CarBrandInfo> checkedItems = new ArrayList<CarBrandInfo>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                checkedItems.add(this.brands.get(i));
            }
        }
        return checkedItems;
    }
    
    /**
     * A new list clears every selection, so the flag list stays the same length as brands; the
     * brands passed in as selected and not yet found are then ticked.
     */
    public void setData(List<CarBrandInfo> brandList) {
        this.brands = brandList;
        this.checkedStates.clear();
        for (int i = 0; i < brands.size(); i++) {
            checkedStates.add(false);
        }
        markSelected();
        notifyDataSetChanged();
    }
    
    /**
     * Ticks the brands passed in as already selected, drawn or not.
     */
    private void markSelected() {
        // Matches by name only. A matched entry is removed from selectedBrands, the very list the
        // caller passed in, so each selected name ticks at most one position, the first with that
        // name, and a later setData only sees entries not matched yet.
        for (int position = 0; position < brands.size(); position++) {
            for (CarBrandInfo info : selectedBrands) {
                if (info.getmName().equals(brands.get(position).getmName())) {
                    checkedStates.set(position, true);
                    selectedBrands.remove(info);
                    // Leaving the inner loop right after the removal keeps the for-each from
                    // stepping on through a list it has just changed, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
    }
    
    @Override
    public int getCount() {
        return brands.size();
    }
    
    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarBrandViewHolder holder = null;
        final CarBrandInfo brand = brands.get(position);
        if (convertView == null) {
            holder = new CarBrandViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.chose_car_type_listview_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.catalogView = (TextView) convertView
                    .findViewById(R.id.catalog);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_image);
            holder.checkImageView = (ImageView) convertView
                    .findViewById(R.id.item_check_image);
            holder.dividerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (CarBrandViewHolder) convertView.getTag();
        }
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为此位置为该分类的第一个位置
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(brand.getSortLetters());
        } else {
            holder.catalogView.setVisibility(View.GONE);
            // Only rows that are not the first of their letter set the divider visible.
            holder.dividerLayout.setVisibility(View.VISIBLE);
        }
        // 设置车型名称
        holder.titleView.setText(brand.getmName());
        // 设置车型LOGO
        ImageLoader.loadImage(context, brand.getmCarLogo(), holder.iconView);
        // 设置车型checkbox
        if (checkedStates.get(position)) {
            holder.checkImageView.setImageResource(R.drawable.all_check_bg);
        } else {
            holder.checkImageView.setImageResource(R.drawable.all_check2_bg);
        }
        return convertView;
    }
    
    @Override
    public int getSectionForPosition(int position) {
        // The section number is the character code of the first sort letter, taken as is; sort
        // letters must not be empty.
        return brands.get(position).getSortLetters().charAt(0);
    }
    
    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, upper-casing each first letter, and returns the first matching
        // position, or -1 when nothing matches or the list is empty.
        for (int i = 0; i < getCount(); i++) {
            String sortSt = brands.get(i).getSortLetters().toUpperCase(
                    Locale.ENGLISH);
            char firstChar = sortSt.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public Object[] getSections() {
        return null;
    }
}

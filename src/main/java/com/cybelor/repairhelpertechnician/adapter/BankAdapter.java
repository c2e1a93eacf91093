/*
 * Feeds a list of BankInfo entries to an Android list view, one row per bank showing its name and
 * logo. Rows are inflated once and then recycled: the views found in a new row are kept in a
 * BankViewHolder stored as the row's tag, and each later bind only refreshes the text and the
 * image.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.util.ImageLoader;

import java.util.List;

/**
 * bank Adapter
 * 
 */
public class BankAdapter extends BaseAdapter {
    
    /** 上下文 */
    private Context context = null;
    
    /** 对象集合 */
    private List<BankInfo> banks = null;
    
    public BankAdapter(Context context, List<BankInfo> bankList) {
        this.context = context;
        this.banks = bankList;
    }
    
    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller has to notify
     * before the list redraws with the new banks.
     */
    public void setBanks(List<BankInfo> bankList) {
        this.banks = bankList;
    }

    @Override
    public int getCount() {
        return banks.size();
    }
    
    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift whenever the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder holder = null;
        final BankInfo bank = banks.get(position);
        if (convertView == null) {
            holder = new BankViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflates against the parent without attaching to it, so the parent's layout params
            // apply while the list view adds the row itself.
            convertView = inflater.inflate(
                    R.layout.chose_card_issuing_bank_listview_item, parent,
                    false);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.bank_name);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (BankViewHolder) convertView.getTag();
        }
        // 设置名称
        holder.nameView.setText(bank.getmName());
        // 设置LOGO
        ImageLoader.loadImage(context, bank.getmIcon(), holder.iconView);
        return convertView;
    }
}

package com.cybelor.repairhelpertechnician.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 银行ViewHolder
 * 
 */
final class BankViewHolder {
    
    /** LOGO */
    ImageView iconView;
    
    /** 名称*/
    TextView nameView;
}

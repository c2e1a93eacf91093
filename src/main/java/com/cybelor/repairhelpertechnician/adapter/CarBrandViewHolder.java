/*
 * Caches the views of one brand row so recycled rows skip the lookups.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 车型ViewHolder
 * 
 */
final class CarBrandViewHolder {
    
    /** 车型Icon */
    ImageView iconView;
    
    /**
     * Letter header, visible only on a letter's first row.
     */
    TextView catalogView;
    
    /** 车型名称*/
    TextView titleView;
    
    ImageView checkImageView;
    
    RelativeLayout dividerLayout;
}

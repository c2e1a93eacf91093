/*
 * Holds the four text views of one earnings row, found in the constructor from the inflated row
 * view, together with the adapter that made it.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.view.View;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;

/**
 * 收益ViewHolder
 * 
 */
class RequirementViewHolder {
    
    /**
     * The view must be an inflated earnings row; any id missing from it leaves the matching field
     * null.
     */
    public RequirementViewHolder(RequirementAdapter owner, View v) {
        this.owner = owner;
        plateView = (TextView) v.findViewById(R.id.car_plate_num);
        rewardView = (TextView) v.findViewById(R.id.reward);
        dateView = (TextView) v.findViewById(R.id.date_str);
        factoryView = (TextView) v.findViewById(R.id.factory_str);
    }
    
    final RequirementAdapter owner;
    
    /** 车牌号 */
    public TextView plateView;
    
    /** 提现金额 */
    public TextView rewardView;
    
    /** 提现日期 */
    public TextView dateView;
    
    /** 厂家名称*/
    public TextView factoryView;
    
}

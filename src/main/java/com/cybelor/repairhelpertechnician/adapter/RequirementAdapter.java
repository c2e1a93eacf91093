/*
 * Binds orders to earnings rows showing the plate with car brand and type, the actual reward, the
 * publish time and the service name. A RequirementViewHolder finds the row's four text views once,
 * when the row is inflated, and is kept as the row's tag, so later binds only set text.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 收益ViewAdapter
 * 
 */
public class RequirementAdapter extends BaseAdapter {
    
    /** Context */
    private Context context = null;
    
    /** 对象集合 */
    private List<RequirementInfo> requirements = null;
    
    /**
     * requirementList must not be null, since getCount sizes it directly.
     */
    public RequirementAdapter(Context context,
            List<RequirementInfo> requirementList) {
        this.context = context;
        this.requirements = requirementList;
    }
    
    @Override
    public int getCount() {
        // The list is used as passed, so changes the caller makes to it show up once the adapter
        // is notified.
        return requirements.size();
    }
    
    @Override
    public Object getItem(int position) {
        return requirements.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RequirementViewHolder holder = null;
        RequirementInfo requirement = requirements.get(position);
        if (convertView == null) {
            // 获得ViewHolder对象
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.earnings_listview_item,
                    null);
            // The holder looks up its views in its constructor, so it is built from the freshly
            // inflated row before being stored as the tag.
            holder = new RequirementViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            // 取出ViewHolder对象
            holder = (RequirementViewHolder) convertView.getTag();
        }
        // 设置车牌号
        holder.plateView.setText("["
                + StringUtil.identity(requirement.getPlateNum()) + "] "
                + requirement.getCarBrandName() + " "
                + requirement.getCarTypeName());
        // 设置提现金额
        if (StringUtil.isZero(requirement.getActualReward())) {
            // A zero reward shows the negotiable text instead of an amount.
            holder.rewardView.setText(R.string.negotiable);
        } else {
            // Rounds the reward half up to two places. For example 12.345 gives 12.35 and 8 gives
            // 8.00.
            BigDecimal reward = BigDecimal.valueOf(requirement.getActualReward())
                    .setScale(2, BigDecimal.ROUND_HALF_UP);
            // Concatenating with an empty string uses the BigDecimal's text form, which keeps the
            // two decimals.
            holder.rewardView.setText(reward + "");
        }
        // 设置提现日期
        holder.dateView.setText(requirement.getPublishTime());
        // 设置厂家名称
        holder.factoryView.setText(requirement.getServiceName());
        
        return convertView;
    }
}

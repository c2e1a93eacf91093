/*
 * Binds the technician's grabbed orders to list rows, with the amount colours, reward label,
 * amount, button text and button state all chosen from the order's status code. The button text
 * doubles as the action key: RequirementClickListener compares it with string resources to pick
 * between the confirm dialog and the pay screen, and only statuses 2, 3 and 7, the enabled ones,
 * carry those texts. Confirming runs startConfirm, which sends the begin-repair request with a
 * StatusUpdateTask that restyles the button and updates the order's status once the request
 * succeeds.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.BaseFragment;
import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.api.RepairRepository;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.util.ImageLoader;
import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单ViewAdapter
 * 
 */
public class GrabbedTaskAdapter extends BaseAdapter {
    
    /** 上下文 */
    Context context = null;
    
    /**
     * Used by the click listener to open the pay screen for a result, so the result comes back to
     * this fragment.
     */
    BaseFragment fragment = null;
    
    /** 对象集合 */
    private List<RequirementInfo> requirements = null;
    
    public GrabbedTaskAdapter(Context context, BaseFragment fragment,
            List<RequirementInfo> requirementList) {
        this.context = context;
        this.requirements = requirementList;
        this.fragment = fragment;
    }
    
    @Override
    public int getCount() {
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
        GrabbedTaskViewHolder holder = null;
        final RequirementInfo requirement = requirements.get(position);
        if (convertView == null) {
            // Each new row gets its own holder tied to this adapter; recycled rows take it back
            // from the tag.
            holder = new GrabbedTaskViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.home_grabbed_task_listview_item, null);
            holder.companyView = (TextView) convertView
                    .findViewById(R.id.company_name);
            holder.carIconView = (ImageView) convertView
                    .findViewById(R.id.car_icon);
            holder.carNameView = (TextView) convertView
                    .findViewById(R.id.car_name);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.payTextView = (TextView) convertView
                    .findViewById(R.id.pay_text);
            holder.payView = (TextView) convertView.findViewById(R.id.pay);
            holder.stateButton = (Button) convertView.findViewById(R.id.state);
            holder.yuanView = (TextView) convertView.findViewById(R.id.yuan);
            // 奖励金额
            holder.incentiveTextView = (TextView) convertView
                    .findViewById(R.id.incentive_desc_text);
            holder.incentiveView = (TextView) convertView
                    .findViewById(R.id.incentive_desc);
            convertView.setTag(holder);
        } else {
            holder = (GrabbedTaskViewHolder) convertView.getTag();
        }
        // 服务名称
        holder.companyView.setText(requirement.getServiceName());
        // 车辆图标
        ImageLoader.loadImage(context, requirement.getCarLogo(),
                holder.carIconView);
        // 车辆名字
        holder.carNameView.setText(requirement.getCarBrandName() + "  "
                + requirement.getCarTypeName());
        // 订单时间
        holder.dateView.setText(requirement.getPublishTime());
        // 订单状态
        switch (requirement.getStatus()) {
            // Statuses 0, 1, 2, 3, 5 and 8 colour the amount and its label blue, and 4, 6, 7 and 9
            // colour them orange; any other status leaves the colours as they were.
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
                holder.payTextView.setTextColor(context.getResources()
                        .getColor(R.color.blue));
                holder.payView.setTextColor(context.getResources().getColor(
                        R.color.blue));
                break;
            case 4:
            case 6:
            case 7:
            case 9:
                holder.payTextView.setTextColor(context.getResources()
                        .getColor(R.color.orange));
                holder.payView.setTextColor(context.getResources().getColor(
                        R.color.orange));
                break;
            default:
                break;
        }
        // 实收金额或预期金额
        switch (requirement.getStatus()) {
            // The label reads as the expected reward for 0, 1, 2, 3, 5 and 8, as waiting for the
            // real reward for 4, 7 and 9, and as the real amount for 6.
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
                holder.payTextView.setText(R.string.home_expect_reward);
                break;
            case 4:
            case 7:
            case 9:
                holder.payTextView.setText(R.string.wait_real_reward);
                break;
            case 6:
                holder.payTextView.setText(R.string.real_money_text);
                break;
            default:
                break;
        }
        // 订单金额
        switch (requirement.getStatus()) {
            // Statuses 0, 1, 5 and 8 show the planned reward, and 2, 3, 4, 6, 7 and 9 the actual
            // one. A zero reward hides the amount and puts the negotiable text where the currency
            // unit goes; any other value is rounded half up to two places, so 3.5 shows as 3.50
            // followed by the unit.
            case 0:
            case 1:
            case 5:
            case 8:
                if (!StringUtil.isZero(requirement.getPlainReward())) {
                    BigDecimal reward = BigDecimal.valueOf(requirement.getPlainReward())
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    // Concatenating with an empty string prints the BigDecimal's digits at scale
                    // 2.
                    holder.payView.setText(reward + "");
                    holder.payView.setVisibility(View.VISIBLE);
                    holder.yuanView.setText(R.string.yuan);
                } else {
                    holder.yuanView.setText(R.string.negotiable);
                    holder.payView.setVisibility(View.GONE);
                }
                break;
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 9:
                if (!StringUtil.isZero(requirement.getActualReward())) {
                    BigDecimal reward = BigDecimal.valueOf(requirement.getActualReward())
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                    holder.payView.setText(reward + "");
                    holder.payView.setVisibility(View.VISIBLE);
                    holder.yuanView.setText(R.string.yuan);
                } else {
                    holder.yuanView.setText(R.string.negotiable);
                    holder.payView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // 按钮文字
        switch (requirement.getStatus()) {
            // Statuses 0, 5 and 8 all read as cancelled, and 4 and 9 both as waiting for payment.
            case 0:
            case 5:
                holder.stateButton.setText(R.string.home_trade_cancel);
                break;
            case 1:
                holder.stateButton.setText(R.string.home_wait_for_confirmation);
                break;
            case 2:
                holder.stateButton.setText(R.string.home_constructing);
                break;
            case 3:
                holder.stateButton.setText(R.string.home_constructed);
                break;
            case 4:
                holder.stateButton.setText(R.string.home_wait_pay);
                break;
            case 6:
                // A finished order reads as finished once evaluated, and as waiting for evaluation
                // before that.
                if (requirement.getIsEvaluated()) {
                    holder.stateButton.setText(R.string.home_trade_finish);
                } else {
                    holder.stateButton.setText(R.string.home_wait_evaluation);
                }
                break;
            case 7:
                holder.stateButton.setText(R.string.home_modify_pay);
                break;
            case 8:
                holder.stateButton.setText(R.string.home_trade_cancel);
                break;
            case 9:
                holder.stateButton.setText(R.string.home_wait_pay);
                break;
            default:
                break;
        }
        // 不可点击切暗色
        switch (requirement.getStatus()) {
            // Only 2, 3 and 7 leave the button clickable, in the dark-blue outlined style; every
            // other status disables it and uses the blue background, so taps on those rows do
            // nothing.
            case 2:
            case 3:
            case 7:
                holder.stateButton.setEnabled(true);
                holder.stateButton.setTextColor(context.getResources()
                        .getColor(R.color.dark_blue));
                holder.stateButton.setBackgroundResource(R.drawable.all_grayline_btn);
                break;
            default:
                holder.stateButton.setEnabled(false);
                holder.stateButton.setTextColor(context.getResources()
                        .getColor(R.color.blue));
                holder.stateButton.setBackgroundResource(R.drawable.home_btn_bg);
                break;
        }
        // 显示奖励
        holder.incentiveView.setText(requirement.getmIncentiveDesc());
        
        /** 各个状态的响应事件 */
        holder.stateButton.setOnClickListener(new RequirementClickListener(
                this, requirement));
        
        return convertView;
    }
    
    /**
     * 开始确认施工
     */
    public void startConfirm(String pid, Button btnView,
            RequirementInfo requirement) {
        // The context must be a BaseFragmentActivity, since it supplies the app session for the
        // request and hosts the handler. The pid goes to beginRepair, and on success the task acts
        // on the given button and order.
        StatusUpdateTask task = new StatusUpdateTask(this,
                (BaseFragmentActivity) context, btnView, requirement);
        RepairRepository.getInstance().beginRepair(
                ((BaseFragmentActivity) context).getAppSession(), pid, task);
    }
}

/*
 * Binds open orders that can still be grabbed to list rows showing service name, car logo and
 * name, publish time, incentive text and planned reward. Unlike the grabbed-order list it has no
 * status handling or row button: every row is drawn the same way, with its views cached in a
 * GrabbingTaskViewHolder kept as the row's tag.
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
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.util.ImageLoader;
import com.cybelor.repairhelpertechnician.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class GrabbingTaskAdapter extends BaseAdapter {

	/** 上下文 */
	private Context context = null;

	/** 抢单列表 */
	private List<RequirementInfo> requirements = null;

	public GrabbingTaskAdapter(Context context,
			List<RequirementInfo> requirementList) {
		this.context = context;
		this.requirements = requirementList;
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
		// Position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GrabbingTaskViewHolder holder = null;
		RequirementInfo requirement = requirements.get(position);
		if (convertView == null) {
			holder = new GrabbingTaskViewHolder(this);
			// 获得View对象
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.home_grabbing_task_listview_item, null);
			holder.companyView = (TextView) convertView
					.findViewById(R.id.company_name);
			holder.carIconView = (ImageView) convertView
					.findViewById(R.id.car_icon);
			holder.carNameView = (TextView) convertView
					.findViewById(R.id.car_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.payView = (TextView) convertView.findViewById(R.id.pay);
			holder.yuanView = (TextView) convertView.findViewById(R.id.yuan);
			// 奖励金额
			holder.incentiveView = (TextView) convertView
					.findViewById(R.id.incentive_desc);
			// 将对象设置到View中
			convertView.setTag(holder);
		} else {
			// A recycled row brings back the holder that was set as its tag at inflation.
			holder = (GrabbingTaskViewHolder) convertView.getTag();
		}
		// The logo is loaded on every bind, recycled rows included, so the image always matches
		// the order now shown.
		ImageLoader.loadImage(
				context, requirement.getCarLogo(),
				holder.carIconView);
		// 服务名称
		holder.companyView.setText(requirement.getServiceName());
		// 车辆名字
		holder.carNameView.setText(requirement.getCarBrandName() + "  "
				+ requirement.getCarTypeName());
		holder.dateView.setText(requirement.getPublishTime());
		// 显示奖励
		holder.incentiveView.setText(requirement.getmIncentiveDesc());
		
		// 订单金额
		if (!StringUtil.isZero(requirement.getPlainReward())) {
			// Only the planned reward is shown here. A zero value hides the amount and shows the
			// negotiable text in the unit slot; any other value is rounded half up to two places,
			// so 120 shows as 120.00.
			BigDecimal reward = BigDecimal.valueOf(requirement.getPlainReward()).setScale(
					2, BigDecimal.ROUND_HALF_UP);
			holder.payView.setText(reward + "");
			holder.payView.setVisibility(View.VISIBLE);
			holder.yuanView.setText(R.string.yuan);
		} else {
			holder.yuanView.setText(R.string.negotiable);
			holder.payView.setVisibility(View.GONE);
		}
		return convertView;
	}
}

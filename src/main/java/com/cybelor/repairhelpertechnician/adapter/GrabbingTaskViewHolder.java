package com.cybelor.repairhelpertechnician.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 订单ViewHolder类
 * 
 * Views of one grabbing-task row, cached as the row view's tag when it is inflated.
 */
class GrabbingTaskViewHolder {
    final GrabbingTaskAdapter owner;

    GrabbingTaskViewHolder(GrabbingTaskAdapter owner) {
        this.owner = owner;
    }

    /** 厂家名 */
    TextView companyView;

    /** 车图标 */
    ImageView carIconView;

    /** 车名字 */
    TextView carNameView;

    /** 订单时间 */
    TextView dateView;

    /** 订单金额 */
    TextView payView;

    /** 订单金额后面的文字 */
    TextView yuanView;

    /** 奖励金额 */
    TextView incentiveView;
}

package com.cybelor.repairhelpertechnician.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 抢单ViewHolder类
 * 
 * Views of one grabbed-task row, looked up once at inflation and reused through the row's tag.
 */
class GrabbedTaskViewHolder {
    final GrabbedTaskAdapter owner;

    GrabbedTaskViewHolder(GrabbedTaskAdapter owner) {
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

    /** 实收金额/预期金额 */
    TextView payTextView;

    /** 订单金额 */
    TextView payView;

    /** 订单金额后面的文字 */
    TextView yuanView;

    /** 订单的确认状态 */
    Button stateButton;

    /** 奖励金额 */
    TextView incentiveTextView;
    
    /** 奖励金额 */
    TextView incentiveView;
}

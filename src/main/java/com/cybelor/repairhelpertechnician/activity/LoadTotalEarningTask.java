/*
 * Request handler for the earnings screen: on success it rounds the user's reward to two decimals
 * and writes it to totalEarningText; the showLoading flag goes to the base class.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.math.BigDecimal;

/**
 * 获取我的奖励信息
 *
 */
class LoadTotalEarningTask extends RequestHandler<Void, Void, UserInfo> {

    final EarningsActivity activity;

    LoadTotalEarningTask(EarningsActivity activity, BaseActivity context,
                 boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfo result) {
        // Half-up rounding to two places, so a reward of 3 shows as 3.00 and a third decimal of 5
        // or more raises the second one.
        BigDecimal bigDecimal = BigDecimal.valueOf(result.getReward()).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        activity.totalEarningText.setText("" + bigDecimal);
    }

}

/*
 * Closes the withdrawal screen once the withdrawal request reports success. The activity reference
 * exists only so that onSuccess can finish it.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class WithdrawSubmitTask extends RequestHandler<Void, Void, Void>
{

    final WithdrawDepositActivity activity;

    WithdrawSubmitTask(WithdrawDepositActivity withdrawdepositactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = withdrawdepositactivity;
    }

    @Override
    public void onSuccess(Void void1)
    {
        activity.finish();
    }
}

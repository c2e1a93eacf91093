/*
 * Request handler for WalletActivity: the second constructor argument goes to the base class, the
 * first is the activity written on success, and its commonProblemUrl keeps its earlier value until
 * then.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * The returned string is stored as commonProblemUrl. No view is updated here.
 */
class LoadCommonProblemUrlTask extends RequestHandler<Void, Void, String>
{

    final WalletActivity activity;

    LoadCommonProblemUrlTask(WalletActivity walletactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = walletactivity;
    }

    @Override
    public void onSuccess(String url)
    {
        activity.commonProblemUrl = url;
    }
}

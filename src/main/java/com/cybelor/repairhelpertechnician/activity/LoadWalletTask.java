/*
 * Shows the wallet balance returned by the request and keeps the same amount on the activity as
 * maxMoney.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.WalletInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LoadWalletTask extends RequestHandler<Void, Void, WalletInfo>
{

    final WalletActivity activity;

    LoadWalletTask(WalletActivity walletactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = walletactivity;
    }

    @Override
    public void onSuccess(WalletInfo walletinfo)
    {
        // The balance is shown as String.valueOf renders it, with no rounding or currency sign
        // added here.
        activity.accountBalance.setText(String.valueOf(walletinfo.getmMoney()));
        // maxMoney holds the same value that is shown in accountBalance.
        activity.maxMoney = walletinfo.getmMoney();
    }
}

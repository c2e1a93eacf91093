/*
 * Fills the issuing-bank chooser with the returned banks. The list is kept on the activity and
 * given to the adapter, which is then told to redraw.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

/**
 * Stores the banks and refreshes the adapter. notifyDataSetChanged follows setBanks.
 */
class LoadBankIssuerTask extends RequestHandler<Void, Void, List<BankInfo>>
{

    final ChoseCardIssuingBankActivity activity;

    LoadBankIssuerTask(ChoseCardIssuingBankActivity chosecardissuingbankactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = chosecardissuingbankactivity;
    }

    @Override
    public void onSuccess(List<BankInfo> list)
    {
        // The activity field and the adapter end up holding the same list object, so later changes
        // through either one affect both.
        activity.bankList = list;
        activity.bankAdapter.setBanks(activity.bankList);
        // Without this call the ListView keeps showing the old rows, even though the adapter holds
        // the new list.
        activity.bankAdapter.notifyDataSetChanged();
    }
}

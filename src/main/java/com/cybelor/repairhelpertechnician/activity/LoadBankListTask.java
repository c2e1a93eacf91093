package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

import java.util.List;

/**
 * bankNames is rebuilt in the same order as bankInfoList, so index i refers to the same bank in
 * both. An empty result leaves no names.
 */
class LoadBankListTask extends RequestHandler<Void, Void, List<BankInfo>>
{

    final AddBankCardActivity activity;

    LoadBankListTask(AddBankCardActivity addbankcardactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = addbankcardactivity;
    }

    @Override
    public void onSuccess(List<BankInfo> list)
    {
        activity.bankInfoList = list;
        activity.bankNames.clear();
        for (BankInfo bankinfo : activity.bankInfoList)
        {
            activity.bankNames.add(bankinfo.getmName());
        }
    }
}

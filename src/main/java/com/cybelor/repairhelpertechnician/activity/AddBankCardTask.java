/*
 * Closes the add-bank-card screen once its request reports success. The constructor hands the
 * BaseActivity to RequestHandler and keeps the AddBankCardActivity so that onSuccess can finish
 * it.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class AddBankCardTask extends RequestHandler<Void, Void, Void>
{

    final AddBankCardActivity activity;

    AddBankCardTask(AddBankCardActivity addbankcardactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = addbankcardactivity;
    }

    @Override
    public void onSuccess(Void void1)
    {
        activity.finish();
    }
}

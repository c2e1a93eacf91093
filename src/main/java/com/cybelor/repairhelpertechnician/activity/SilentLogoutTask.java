/*
 * Logout request fired from WriteTechnicianInfoActivity that leaves the caller with no feedback;
 * its base class gets a BaseFragmentActivity rather than a BaseActivity, and the stored activity
 * is not needed by any callback.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * All callbacks are empty. No progress dialog is shown, and both success and error are silent.
 */
class SilentLogoutTask extends RequestHandler<Void, Void, Void>
{

    final WriteTechnicianInfoActivity activity;

    SilentLogoutTask(WriteTechnicianInfoActivity writetechnicianinfoactivity, BaseFragmentActivity basefragmentactivity)
    {
        super(basefragmentactivity);
        activity = writetechnicianinfoactivity;
    }

    @Override
    public void onError(ApiException apiexception)
    {
    }

    @Override
    public void onSuccess(Void void1)
    {
    }

    @Override
    public void showDialog()
    {
    }
}

package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * Logs out on every dialog result, whichever button was tapped.
 */
class SaveTechnicianInfoListener
    implements Callback
{

    final WriteTechnicianInfoActivity activity;

    SaveTechnicianInfoListener(WriteTechnicianInfoActivity writetechnicianinfoactivity)
    {
        activity = writetechnicianinfoactivity;
    }

    @Override
    public void onResult(int i)
    {
        activity.logout();
    }
}

/*
 * Dialog callback for WriteTechnicianInfoActivity whose int argument is never read, so a dismissal
 * or negative result reaches logout just like a positive one.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

/**
 * Logs out on every dialog result, whichever button was tapped.
 */
class LogoutOnCloseListener
    implements Callback
{

    final WriteTechnicianInfoActivity activity;

    LogoutOnCloseListener(WriteTechnicianInfoActivity writetechnicianinfoactivity)
    {
        activity = writetechnicianinfoactivity;
    }

    @Override
    public void onResult(int i)
    {
        activity.logout();
    }
}

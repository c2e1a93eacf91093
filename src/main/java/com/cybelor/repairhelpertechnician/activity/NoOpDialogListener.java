/*
 * Callback for a dialog on the technician-info form that takes no action, whatever the result.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class NoOpDialogListener
    implements Callback
{

    final WriteTechnicianInfoActivity activity;

    NoOpDialogListener(WriteTechnicianInfoActivity writetechnicianinfoactivity)
    {
        activity = writetechnicianinfoactivity;
    }

    @Override
    public void onResult(int i)
    {
    }
}

/*
 * Receives the answer to the grab-success dialog and does nothing with it. The dialog simply
 * closes.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.dialogs.Callback;

class GrabSuccessListener
    implements Callback
{

    final GrabTaskTask task;

    GrabSuccessListener(GrabTaskTask grabtasktask)
    {
        task = grabtasktask;
    }

    @Override
    public void onResult(int i)
    {
    }
}

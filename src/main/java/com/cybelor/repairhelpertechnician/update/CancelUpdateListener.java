/*
 * Handles the negative button of the update dialog by clearing UpdateHelper's showing flag under
 * its lock, so a later check may show the dialog again.
 */
package com.cybelor.repairhelpertechnician.update;

import android.content.DialogInterface;

 class CancelUpdateListener implements DialogInterface.OnClickListener {

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
	public void onClick(DialogInterface dialog, int which) {
        // 重置标记
        synchronized (UpdateHelper.lock) {
            UpdateHelper.dialogShowing = false;
        }
	}
}

/*
 * Handles the positive button of the update dialog by starting an ApkDownloadTask with the stored
 * context and the package path taken from the version info.
 */
package com.cybelor.repairhelpertechnician.update;

import android.content.Context;
import android.content.DialogInterface;

import com.cybelor.repairhelpertechnician.model.VersionInfo;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final VersionInfo versionInfo;

    UpdateConfirmListener(Context context, VersionInfo versionInfo) {
        this.context = context;
        this.versionInfo = versionInfo;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApkDownloadTask task = new ApkDownloadTask();
        // The context must be set before execute, because the task's onPreExecute uses it at once
        // to build its progress dialog.
        task.setContext(this.context);
        task.execute(this.versionInfo.getmBundlePath());
    }
}

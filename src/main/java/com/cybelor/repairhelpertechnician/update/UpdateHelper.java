/*
 * Shows an update dialog and skips showing another while the package-visible dialogShowing flag is
 * set. CancelUpdateListener and ApkDownloadTask clear that flag under the same lock. The flag is
 * set when the dialog opens and cleared when the user declines or when a started download
 * finishes. The class also reads the running app's version code.
 */
package com.cybelor.repairhelpertechnician.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.VersionInfo;

public class UpdateHelper {

    static boolean dialogShowing = false;

    static Object lock = new Object();

    /**
     * Returns true only after showing the dialog, which needs the flag to be clear and the version
     * info to mark an update. Otherwise it returns false and shows nothing.
     */
    public static boolean showUpdateDialog(Context context,
                                           VersionInfo versionInfo) {
        // 不是最新版本，并且没有弹出窗口正在显示...
        if (!dialogShowing && versionInfo.ismIsUpdate()) {
            synchronized (lock) {
                dialogShowing = true;
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                    context)
                    .setTitle(R.string.main_update)
                    .setMessage(R.string.main_update_info);
            dialogBuilder.setPositiveButton(R.string.main_download_new,
                    new UpdateConfirmListener(context, versionInfo));
            dialogBuilder.setNegativeButton(R.string.main_download_later,
                    new CancelUpdateListener());

            AlertDialog dialog = dialogBuilder.create();

            // The dialog closes only through one of its buttons, so a back press or an outside
            // touch cannot leave the flag set with no dialog visible.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.show();

            return true;
        }
        return false;
    }

    public static void resetDialogFlag() {
        synchronized (lock) {
            dialogShowing = false;
        }
    }

    public static int getVersionCode(Context context) {
        // Falls back to 1 when the app's own package info cannot be found.
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.v("TC_UpdateVersion", e.getMessage());
        }
        return versionCode;
    }
}

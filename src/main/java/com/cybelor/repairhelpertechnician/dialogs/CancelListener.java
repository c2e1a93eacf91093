/*
 * Turns a dialog's cancel into Callback result 0; DialogHelper registers it instead of a dismiss
 * listener below API 17.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
   private final Callback callback;

   CancelListener(final Callback callback) {
      this.callback = callback;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      callback.onResult(0);
   }
}

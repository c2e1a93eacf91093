/*
 * Turns any closing of the dialog into Callback result 0; the OK listeners remove it before
 * closing, so their BUTTON_POSITIVE is not followed by 0.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
   private final Callback callback;

   DismissListener(final Callback callback) {
      this.callback = callback;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
         callback.onResult(0);
   }
}

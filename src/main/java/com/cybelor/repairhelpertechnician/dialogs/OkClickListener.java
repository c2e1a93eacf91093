/*
 * Click listener for the OK button of DialogHelper's two-button mode 2: reports BUTTON_POSITIVE to
 * an optional Callback, then closes the dialog.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class OkClickListener implements View.OnClickListener {
   private final Callback callback;

   private final Dialog dialog;

   OkClickListener(final Callback callback, final Dialog dialog) {
      this.callback = callback;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      // A null callback is allowed; the dialog still closes.
      if (null != callback) {
         callback.onResult(AlertDialog.BUTTON_POSITIVE);
      }
      // the result is given: closing reports nothing more
      dialog.setOnDismissListener(null);
      dialog.dismiss();
   }
}

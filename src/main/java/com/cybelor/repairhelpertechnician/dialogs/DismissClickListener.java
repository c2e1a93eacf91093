/*
 * Click listener that cancels its dialog; in DialogHelper's mode 1 this makes the OK button close
 * the dialog with Callback result 0.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
   private final Dialog dialog;

   DismissClickListener(final Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.cancel();
   }
}

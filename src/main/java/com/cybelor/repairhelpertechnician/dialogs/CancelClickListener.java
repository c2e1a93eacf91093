/*
 * Click listener that cancels its dialog, which also fires the dialog's cancel and dismiss
 * listeners, so a registered Callback gets 0.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
   private final Dialog dialog;

   CancelClickListener(final Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      dialog.cancel();
   }
}

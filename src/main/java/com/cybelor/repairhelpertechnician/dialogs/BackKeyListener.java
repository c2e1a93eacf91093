/*
 * Reports a back-key press on a dialog to a Callback as result 0, once per press.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
   private final Callback callback;

   BackKeyListener(final Callback callback) {
      this.callback = callback;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      switch (keyCode) {
      case KeyEvent.KEYCODE_BACK: {
         // Only the first key release counts, so the key-down event and the repeats of a held key
         // report nothing.
         if (event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) {

            callback.onResult(0);
         }
         break;
      }
      default:
         break;
      }
      // Returning false lets the dialog still handle the back key in its usual way.
      return false;
   }
}

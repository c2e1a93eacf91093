/*
 * Callback that only clears ErrorDialogs.showing so the next error can be shown.
 */
package com.cybelor.repairhelpertechnician.dialogs;

class NoopCallback implements Callback {
   NoopCallback() {
      super();
   }

   @Override
   public void onResult(int which) {
	   ErrorDialogs.showing = false;
   }
}

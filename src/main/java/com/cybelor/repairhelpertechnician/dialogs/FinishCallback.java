/*
 * Callback that clears ErrorDialogs.showing and then finishes the activity, whatever result the
 * dialog reports.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.app.Activity;

class FinishCallback implements Callback {
   private final Activity activity;

   FinishCallback(final Activity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int which) {
	   ErrorDialogs.showing = false;
	   activity.finish();
   }
}

package com.cybelor.repairhelpertechnician.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On the action_task broadcast (a task changed), reloads the list from the top without the
 * progress dialog.
 */
class GrabbingTaskReceiver extends BroadcastReceiver {
    final GrabbingTaskFragement fragment;

    GrabbingTaskReceiver(GrabbingTaskFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.loadTasks(false, true, fragment.keyword);
    }
}

/*
 * Lets GrabbingTaskFragment react to broadcasts. It is registered in onCreateView and unregistered
 * in onDestroy, and any intent it receives, whatever its content, reloads the list.
 */
package com.cybelor.repairhelpertechnician.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On the action_task broadcast (a task changed), reloads the list from the top without the
 * progress dialog.
 */
class GrabbingTaskReceiver extends BroadcastReceiver {
    final GrabbingTaskFragment fragment;

    GrabbingTaskReceiver(GrabbingTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the untrimmed keyword held by the fragment.
        fragment.loadTasks(false, true, fragment.keyword);
    }
}

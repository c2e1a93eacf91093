/*
 * Receiver for task pushes tied to a TaskDetailActivity: it compares the broadcast's REQUIRE_PID
 * extra with the activity's requirementPid and reloads that requirement's detail on a match.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cybelor.repairhelpertechnician.model.PushMsgInfo;

/**
 * 接收任务推送: reloads the shown requirement when a push about it arrives.
 */
class TaskActionReceiver extends BroadcastReceiver {

    final TaskDetailActivity activity;

    TaskActionReceiver(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A push naming another requirement leaves this screen as it is.
        String pid = intent.getStringExtra(PushMsgInfo.REQUIRE_PID);
        // A broadcast with no pid extra also reloads; e.g. pid "A" on a screen showing "A"
        // reloads, and "B" does not.
        if (pid == null || pid.equals(activity.requirementPid)) {
            activity.loadRequirementDetail(activity.requirementPid);
        }
    }
}

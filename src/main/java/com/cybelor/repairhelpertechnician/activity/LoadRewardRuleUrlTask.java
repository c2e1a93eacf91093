/*
 * Request handler for TaskDetailActivity: the second constructor argument goes to the base class,
 * the first is the activity whose rewardRuleUrl field is overwritten each time the request
 * succeeds.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * Keeps the loaded text in activity.rewardRuleUrl. No view is updated here.
 */
class LoadRewardRuleUrlTask extends RequestHandler<Void, Void, String>
{

    final TaskDetailActivity activity;

    LoadRewardRuleUrlTask(TaskDetailActivity taskdetailactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = taskdetailactivity;
    }

    @Override
    public void onSuccess(String url)
    {
        activity.rewardRuleUrl = url;
    }
}

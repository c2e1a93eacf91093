package com.cybelor.repairhelpertechnician.activity;

import android.view.View;

class CollapseTextRunnable
    implements Runnable
{

    final TaskDetailActivity activity;

    CollapseTextRunnable(TaskDetailActivity taskdetailactivity)
    {
        activity = taskdetailactivity;
    }

    /**
     * TextView.getLineCount returns 0 until layout has run, so this must run after layout.
     * evaluationAll is hidden in every case.
     */
    @Override
    public void run()
    {
        if (activity.evaluationAll.getLineCount() > 3)
        {
            activity.evaluationMoreLayout.setVisibility(View.VISIBLE);
        }
        activity.evaluationAll.setVisibility(View.GONE);
    }
}

/*
 * Handles messages on the task-detail screen that report a fetched audio file. For message code
 * 7053, the returned path is stored on each multimedia message whose audio URL matches, and the
 * details view is collapsed. Other codes are ignored. The no-argument Handler constructor binds to
 * the looper of the creating thread, so it must be created on a thread that has one.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.os.Handler;
import android.os.Message;

class MultimediaHandler extends Handler
{

    final TaskDetailActivity activity;

    MultimediaHandler(TaskDetailActivity taskdetailactivity)
    {
        super();
        activity = taskdetailactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 7053:
            {
                // store the returned path on every message whose audio URL matches
                String path = message.getData().getString("response");
                // The bundle must carry a non-null "url", because url.equals below would throw on
                // null.
                String url = message.getData().getString("url");
                for (int i = 0; i < activity.multimediaMsgs.size(); i++)
                {
                    // The loop does not stop at the first match, so if two messages share a URL,
                    // both get the path.
                    if (url.equals(activity.multimediaMsgs.get(i).getAudioUrl()))
                    {
                        activity.multimediaMsgs.get(i).setPath(path);
                    }
                }
                activity.setDetailsExpanded(false);
                break;
            }
            default:
                break;
        }
    }
}

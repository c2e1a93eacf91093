/*
 * Hands each task to the service's executor service; the context argument is not kept.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.RejectedExecutionException;

/**
 * Runs the service's tasks one after another on its executor.
 */
public class TaskExecutor {

	private static final String TAG = LogTagUtil.getTag(TaskExecutor.class);

	private final NotificationService service;

	TaskExecutor(Context context, NotificationService service) {
		this.service = service;
	}

	void execute(Runnable task) {
		try {
			// Once the executor is shut down, execute throws RejectedExecutionException; the task
			// is then logged and dropped, never run later.
			service.getExecutorService().execute(task);
		} catch (RejectedExecutionException e) {
			// the service has stopped
			Log.w(TAG, "task dropped: " + task);
		}
	}

}

/*
 * Starts an AsyncTask in the way that suits the running Android version.
 */
package com.lantevan.support;

import android.os.AsyncTask;
import android.os.Build;

/**
 * Utility functions for use with {@link AsyncTask}
 */
public class AsyncTaskExecutor {
	/**
	 * Execute {@link AsyncTask}
	 *
	 * @param task task to execute
	 */
	public static void executeTask(final AsyncTask task) {
		// Up to API 12 this uses plain execute(); later versions use THREAD_POOL_EXECUTOR, so
		// tasks can run in parallel.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
			task.execute();
		else
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}

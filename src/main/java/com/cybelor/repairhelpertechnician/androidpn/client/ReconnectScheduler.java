/*
 * start() launches one daemon thread, and repeated calls do nothing while it runs. The thread
 * sleeps ten seconds, then under the lock checks that it is still the current thread and that the
 * service is not connected. Only then does it call connect, outside the lock.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.content.Context;
import android.util.Log;

/**
 * While the service is not connected (a connect failed or the server dropped the connection),
 * tries to connect again every few seconds until it is.
 */
public class ReconnectScheduler implements Runnable {

	private static final String TAG = LogTagUtil.getTag(ReconnectScheduler.class);

	private static final long INTERVAL = 10000L;

	private final NotificationService service;

	private Thread thread;

	ReconnectScheduler(Context context, NotificationService service) {
		this.service = service;
	}

	synchronized void start() {
		if (thread == null) {
			Log.d(TAG, "start()...");
			thread = new Thread(this, TAG);
			thread.setDaemon(true);
			thread.start();
		}
	}

	synchronized void stop() {
		if (thread != null) {
			Log.d(TAG, "stop()...");
			thread.interrupt();
			thread = null;
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep(INTERVAL);
				synchronized (this) {
					// stop() or a later start() has replaced this thread, so it ends without
					// connecting.
					if (thread != Thread.currentThread()) {
						return;
					}
					if (service.getConnectionManager().isConnected()) {
						// Clearing the field lets a later start() launch a new thread.
						thread = null;
						return;
					}
				}
				Log.d(TAG, "reconnecting...");
				service.connect();
			}
		} catch (InterruptedException e) {
			// stopped
		}
	}

}

/*
 * Owns the push connection's lifecycle for NotificationService: start and stop queue connect and
 * disconnect work on the service's task executor, connect and disconnect run on the calling
 * thread, and the reconnect scheduler is started when a connect attempt ends unconnected or the
 * exception callback fires. The host and port are read from the service's shared preferences once,
 * and the connection must be set through setConnection before the listener setters are used.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import c.b.a.ab;
import c.b.a.ac;
import c.b.a.ad;
import c.b.a.ah;

/**
 * Holds the connection to the push server. As its connection listener it reconnects after the
 * server drops the connection; as its packet listener it turns each notification packet into the
 * SHOW_NOTIFICATION broadcast that NotificationReceiver handles.
 */
public class ConnectionManager implements ab, ac {

	static final String TAG = LogTagUtil.getTag(ConnectionManager.class);

	private final NotificationService service;

	final String host;

	final int port;

	final ab connectionListener;

	final ac packetListener;

	/**
	 * volatile so a connection set or cleared by a task on the executor is seen by other threads
	 * calling isConnected.
	 */
	private volatile ah connection;

	ConnectionManager(NotificationService service) {
		this.service = service;
		SharedPreferences sharedPreferences = service.getSharedPreferences();
		// Read only here, with an empty host and port 0 as defaults when the keys are missing;
		// later preference changes need a new ConnectionManager.
		host = sharedPreferences.getString(PushClient.PUSH_HOST, "");
		port = sharedPreferences.getInt(PushClient.PUSH_PORT, 0);
		// Both fields point at this object, which implements both listener interfaces.
		connectionListener = this;
		packetListener = this;
	}

	/**
	 * True only when a connection is set and its h() returns true.
	 */
	boolean isConnected() {
		return connection != null && connection.h();
	}

	void setConnection(ah connection) {
		this.connection = connection;
	}

	void setConnectionListener(ab listener) {
		// Requires setConnection first; with no connection set this call throws
		// NullPointerException.
		connection.a(listener);
	}

	void setPacketListener(ac listener) {
		connection.a(listener);
	}

	/**
	 * End of a connect attempt: if it failed, try again later.
	 */
	void finishConnect() {
		if (!isConnected()) {
			service.getReconnectScheduler().start();
		}
	}

	/**
	 * Starts connecting, on the service's executor.
	 */
	void start() {
		service.getTaskExecutor().execute(new XmppConnectTask(this));
	}

	/**
	 * Stops reconnecting and closes the connection.
	 */
	void stop() {
		service.getReconnectScheduler().stop();
		service.getTaskExecutor().execute(new DisconnectTask(service));
	}

	/**
	 * Connects now (ConnectTask, on the service's executor).
	 */
	void connect() {
		// Runs XmppConnectTask on the calling thread, while start queues the same task on the
		// executor.
		new XmppConnectTask(this).run();
	}

	/**
	 * Disconnects now (DisconnectTask, on the service's executor).
	 */
	void disconnect() {
		Log.d(TAG, "disconnect()...");
		service.getReconnectScheduler().stop();
		// The scheduler is stopped first so no reconnect follows the disconnect, and the null
		// check makes a second call do nothing more.
		if (connection != null) {
			connection.u();
			connection = null;
		}
	}

	/**
	 * The server dropped the connection: reconnect.
	 */
	@Override
	public void a(Exception e) {
		Log.e(TAG, "connection closed", e);
		service.getReconnectScheduler().start();
	}

	/**
	 * A packet arrived: a notification goes on as the SHOW_NOTIFICATION broadcast.
	 */
	@Override
	public void a(ad packet) {
		// Packets of any other type are ignored.
		if (packet instanceof NotificationIqHandler) {
			NotificationIqHandler notification = (NotificationIqHandler) packet;
			Log.d(TAG, "notification id=" + notification.id);

			// The extras copy the packet's id, api key, title, message and uri under fixed
			// NOTIFICATION_ keys, which the receiving side must read by the same names.
			Intent intent = new Intent("com.cybelor.repairhelpertechnician.SHOW_NOTIFICATION");
			intent.putExtra("NOTIFICATION_ID", notification.id);
			intent.putExtra("NOTIFICATION_API_KEY", notification.apiKey);
			intent.putExtra("NOTIFICATION_TITLE", notification.title);
			intent.putExtra("NOTIFICATION_MESSAGE", notification.message);
			intent.putExtra("NOTIFICATION_URI", notification.uri);
			service.sendBroadcast(intent);
		}
	}

}

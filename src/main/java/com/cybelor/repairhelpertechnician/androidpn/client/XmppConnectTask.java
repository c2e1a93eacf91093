/*
 * Runnable that works on the connection manager. If the manager is not yet connected, it builds a
 * configuration from the manager's host and port, creates a connection object from it, stores it
 * on the manager and calls t(). Only after t() returns normally does it register the notification
 * provider and the manager's listeners. config and connection refer to the same manager, and
 * finishConnect runs on every path.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.util.Log;

import c.b.a.ah;
import c.b.a.ai;
import c.b.a.f_2;

class XmppConnectTask implements Runnable {

	final ConnectionManager config;

	final ConnectionManager connection;

	XmppConnectTask(ConnectionManager connectionManager) {
		config = connectionManager;
		connection = connectionManager;
	}

	@Override
	public void run() {
		Log.i(ConnectionManager.TAG, "ConnectTask.run()...");

		if (!connection.isConnected()) {
			// Create the configuration for this new connection
			f_2 connConfig = new f_2(config.host,
					config.port);
			connConfig.a(c.b.a.g.disabled);

			connConfig.c(false);
			connConfig.b(false);

			// Initialize the connection object
			ah xmppConnection = new ah(connConfig);
			// Stored before t() is called, so the manager holds the object even when the attempt
			// throws.
			connection.setConnection(xmppConnection);

			// Connect to the server
			try {
				xmppConnection.t();
				Log.i(ConnectionManager.TAG, "XMPP connected successfully");

				// packet provider
				c.b.a.c.c_2.a().a("notification", "androidpn:iq:notification",
						new NotificationIqHandler());

				connection.setConnectionListener(config.connectionListener);

				connection.setPacketListener(config.packetListener);

			} catch (ai e) {
				Log.e(ConnectionManager.TAG, "XMPP connection failed", e);
			}

			connection.finishConnect();

		} else {
			Log.i(ConnectionManager.TAG, "XMPP connected already");
			connection.finishConnect();
		}

	}

}

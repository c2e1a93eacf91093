/*
 * Receiver that mirrors network state onto the push connection: on every broadcast it asks
 * ConnectivityManager for the active network and calls the service's connect or disconnect to
 * match.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Connects when the network comes up and disconnects when it goes down.
 */
class ConnectivityReceiver extends BroadcastReceiver {

	private static final String TAG = LogTagUtil.getTag(ConnectivityReceiver.class);

	private final NotificationService service;

	ConnectivityReceiver(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// A missing active network counts as down, as does one that exists but is not yet
		// connected, so a network still coming up triggers disconnect until a later broadcast
		// reports it connected.
		if (networkInfo != null && networkInfo.isConnected()) {
			Log.d(TAG, "Network connected");
			service.connect();
		} else {
			Log.d(TAG, "Network unavailable");
			service.disconnect();
		}
	}

}

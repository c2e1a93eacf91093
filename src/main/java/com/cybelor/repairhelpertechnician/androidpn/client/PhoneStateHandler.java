/*
 * Listens for changes in the mobile data state and asks the service to connect each time the state
 * becomes DATA_CONNECTED. Other states, including disconnects, are only logged.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Connects when the mobile data connection comes up.
 */
class PhoneStateHandler extends PhoneStateListener {

	private static final String TAG = LogTagUtil.getTag(PhoneStateHandler.class);

	private final NotificationService service;

	PhoneStateHandler(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		Log.d(TAG, "onDataConnectionStateChanged()... " + state);
		if (state == TelephonyManager.DATA_CONNECTED) {
			service.connect();
		}
	}

}

/*
 * Runnable that tells the given service's connection manager to disconnect when run; the service
 * is its only state.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

/**
 * Closes the connection to the push server.
 */
class DisconnectTask implements Runnable {

	final NotificationService service;

	DisconnectTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.getConnectionManager().disconnect();
	}

}

/*
 * Runnable that calls the service's ConnectionManager.connect on whatever thread runs it, keeping
 * the work off the caller when queued.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

/**
 * Connects to the push server, unless connected already.
 */
class ConnectTask implements Runnable {

	final NotificationService service;

	ConnectTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.getConnectionManager().connect();
	}

}

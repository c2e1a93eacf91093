/*
 * Runnable that calls the service's start(); the service passed in at construction is its only
 * state.
 */
package com.cybelor.repairhelpertechnician.androidpn.client;

/**
 * The service's first task: registers its receivers and starts the connection.
 */
class ServiceInitTask implements Runnable {

	final NotificationService service;

	ServiceInitTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.start();
	}

}

/*
 * A RequestHandler for the logout request that overrides the error, success and dialog hooks with
 * empty bodies.
 */
package com.cybelor.repairhelpertechnician.fragment;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

/**
 * The logout request's result is not waited for: no progress dialog, success and error are silent.
 */
class LogoutCallback extends RequestHandler<Void, Void, Void> {

	final WriteTechnicianInfoFragment3 fragment;

	LogoutCallback(WriteTechnicianInfoFragment3 fragment, BaseFragmentActivity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void onError(ApiException error) {
	}

	@Override
	public void onSuccess(Void result) {
	}

	@Override
	public void showDialog() {
	}
}

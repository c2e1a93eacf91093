/*
 * Request handler for RegisterActivity whose only success effect is a direct write to the
 * activity's package-visible field; until it succeeds, agreementUrl keeps whatever it held before.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LoadAgreementUrlTask extends RequestHandler<Void, Void, String> {
	final RegisterActivity activity;

	LoadAgreementUrlTask(RegisterActivity activity, BaseActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// The returned string is kept as agreementUrl for later use.
		activity.agreementUrl = result;
	}
}

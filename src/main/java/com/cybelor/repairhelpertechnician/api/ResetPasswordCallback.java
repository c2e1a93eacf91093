/*
 * Handles the reply to a password reset: parseContent ignores the response body and returns null,
 * so the task has no result to pass on.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class ResetPasswordCallback extends ResponseHandler<Void> {

    ResetPasswordCallback(ResetPasswordTask task) {
        super();
    }

    @Override
    public Void parseContent(Object responseJson) {
        return null;
    }
}

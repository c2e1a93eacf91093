/*
 * Response handler for CheckSmsCodeTask that ignores the reply; the task passed in is not stored.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class CheckSmsCodeCallback extends ResponseHandler<Void> {

    CheckSmsCodeCallback(CheckSmsCodeTask task) {
        super();
    }

    /**
     * The response body is not read, so the parsed value is always null.
     */
    @Override
    public Void parseContent(Object responseJson) {
        return null;
    }
}

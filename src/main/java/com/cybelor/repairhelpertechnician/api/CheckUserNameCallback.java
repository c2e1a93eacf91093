package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class CheckUserNameCallback extends ResponseHandler<Void> {

    CheckUserNameCallback(CheckUserNameTask task) {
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

/*
 * Handles the reply to a phone change: parseContent discards the response body and returns null,
 * so the task gets no payload.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class ChangePhoneCallback extends ResponseHandler<Void> {

    ChangePhoneCallback(ChangePhoneTask task) {
        super();
    }

    @Override
    public Void parseContent(Object responseJson) {
        return null;
    }
}

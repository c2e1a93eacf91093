/*
 * Accepts any reply to the push-token request and returns null, so only success or failure reaches
 * the caller.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class PushTokenCallback extends ResponseHandler {
    final PushTokenTask task;

    PushTokenCallback(PushTokenTask pushtokentask) {
        super();
        task = pushtokentask;
    }

    public Void parseVoid(Object obj) {
        return null;
    }

    @Override
    public Object parseContent(Object obj) {
        return parseVoid(obj);
    }
}

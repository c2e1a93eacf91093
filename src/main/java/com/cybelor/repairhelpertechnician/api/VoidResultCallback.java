/*
 * Discards the content of a reply for UpdateRewardTask and returns null, so only the call's
 * success or failure matters.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class VoidResultCallback extends ResponseHandler {
    final UpdateRewardTask task;

    VoidResultCallback(UpdateRewardTask voidtask) {
        super();
        task = voidtask;
    }

    public Void parseVoid(Object obj) {
        return null;
    }

    @Override
    public Object parseContent(Object obj) {
        return parseVoid(obj);
    }
}

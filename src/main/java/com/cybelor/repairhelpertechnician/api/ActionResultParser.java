/*
 * Handles the reply to an ActionTask request by ignoring its content, so that the task's execute
 * call yields null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class ActionResultParser extends ResponseHandler {
    final ActionTask task;

    ActionResultParser(ActionTask actionTask) {
        this.task = actionTask;
    }

    public Void onActionResult(Object obj) {
        return null;
    }

    /**
     * The executor calls this dispatch point, and it returns null whatever obj holds.
     */
    @Override
    public Object parseContent(Object obj) {
        return onActionResult(obj);
    }
}

/*
 * Handles the reply for WithdrawTask by dropping its content, so a withdrawal yields no value.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class WithdrawResultParser extends ResponseHandler {
    final WithdrawTask task;

    WithdrawResultParser(WithdrawTask withdrawTask) {
        this.task = withdrawTask;
    }

    public Void onWithdrawResult(Object obj) {
        return null;
    }

    /**
     * Returns null for any obj.
     */
    @Override
    public Object parseContent(Object obj) {
        return onWithdrawResult(obj);
    }
}

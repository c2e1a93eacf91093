/*
 * Handles the reply for BankAccountSaveTask by ignoring its body, so a save yields no value.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;

class BankAccountSaveParser extends ResponseHandler {
    final BankAccountSaveTask task;

    BankAccountSaveParser(BankAccountSaveTask bankAccountSaveTask) {
        this.task = bankAccountSaveTask;
    }

    public Void onSaveBankAccountResult(Object obj) {
        return null;
    }

    /**
     * Always returns null, whatever obj holds.
     */
    @Override
    public Object parseContent(Object obj) {
        return onSaveBankAccountResult(obj);
    }
}

/*
 * Fetches the current bank account. It sends the session's package head with no body and lets
 * BankAccountParser map the reply into a BankAccountInfo. On ApiException the error goes to
 * setError with code 1 and the result stays null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

class BankAccountTask extends RequestTask {
    final BankRequests owner;
    private final AppSession session;

    BankAccountTask(BankRequests bankRequests, RequestHandler<Void, Void, BankAccountInfo> requestHandler, AppSession appSession) {
        super(requestHandler);
        this.owner = bankRequests;
        this.session = appSession;
    }

    /**
     * The arguments are ignored, and every input comes from the session.
     */
    protected BankAccountInfo fetchBankAccount(Void... voidArr) {
        BankAccountInfo bankAccountInfo = null;
        try {
            // The cast matches what BankAccountParser.parseContent returns, which is a
            // BankAccountInfo or null.
            bankAccountInfo = (BankAccountInfo) this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), null), new BankAccountParser(this));
        } catch (ApiException e) {
            setError(e, 1);
        }
        return bankAccountInfo;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return fetchBankAccount((Void[]) voidArr);
    }
}

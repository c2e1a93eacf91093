/*
 * Sends a request that carries only the session's package head and no body. ActionResultParser
 * handles the reply, so the task's result is null. An ApiException from the call goes to setError
 * with code 1 and does not propagate.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

class ActionTask extends RequestTask {
    final BankRequests owner;
    private final AppSession session;

    ActionTask(BankRequests bankRequests, RequestHandler<Void, Void, Void> requestHandler, AppSession appSession) {
        super(requestHandler);
        this.owner = bankRequests;
        this.session = appSession;
    }

    /**
     * Returns null in both cases: on success, because the parser yields null, and on ApiException.
     */
    protected Void runAction(Void... voidArr) {
        Void voidR = null;
        try {
            voidR = (Void) this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), null), new ActionResultParser(this));
        } catch (ApiException e) {
            setError(e, 1);
        }
        return voidR;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return runAction((Void[]) voidArr);
    }
}

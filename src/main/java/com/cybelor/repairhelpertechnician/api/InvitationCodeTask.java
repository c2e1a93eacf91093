/*
 * Fetches the invitation code by sending only the session's package head with no body.
 * InvitationCodeParser maps the reply into an InvitationCodeInfo. An ApiException is recorded
 * through setError with code 1, and the task then returns null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.InvitationCodeInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

class InvitationCodeTask extends RequestTask {
    final WalletApi owner;
    private final AppSession session;

    InvitationCodeTask(WalletApi walletApi, RequestHandler<Void, Void, InvitationCodeInfo> requestHandler, AppSession appSession) {
        super(requestHandler);
        this.owner = walletApi;
        this.session = appSession;
    }

    /**
     * Takes no input beyond the session, so the voidArr arguments are not read.
     */
    protected InvitationCodeInfo fetchInvitationCode(Void... voidArr) {
        InvitationCodeInfo invitationCodeInfo = null;
        try {
            invitationCodeInfo = (InvitationCodeInfo) this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), null), new InvitationCodeParser(this));
        } catch (ApiException e) {
            setError(e, 1);
        }
        return invitationCodeInfo;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return fetchInvitationCode((Void[]) voidArr);
    }
}

/*
 * Background task that fetches the bank list: it sends the session head, read when doInBackground
 * runs, with no body to the handler's executor. BankInfoCallback turns the reply into the
 * List<BankInfo> that is returned directly, with no cast. On ApiException the error goes to
 * setError and null comes back, so a null return alone does not tell failure from an empty reply.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

class BankListTask extends RequestTask<Void, Void, List<BankInfo>> {

    final BankRequests owner;
    private final AppSession session;

    BankListTask(final BankRequests owner,
            final RequestHandler<Void, Void, List<BankInfo>> handler,
            final AppSession session) {
        super(handler);
        this.owner = owner;
        this.session = session;
    }

    @Override
    protected List<BankInfo> doInBackground(final Void... params) {
        try {
            BankInfoCallback callback = new BankInfoCallback(this);
            return this.callback.getExecutor().execute(
                    PacketBuilder.buildPacket(this.session.getPackageHead(),
                            null), callback);
        } catch (final ApiException e) {
            setError(e, 1);
        }
        return null;
    }
}

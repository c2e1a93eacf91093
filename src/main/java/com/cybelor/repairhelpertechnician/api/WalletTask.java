/*
 * Loads the wallet summary on a background thread. doInBackground builds a packet from the
 * session's package head with no request content and sends it through the callback's executor.
 * WalletInfoResultParser turns the reply into a WalletInfo. When an ApiException occurs, it is
 * recorded via setError and the task returns null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.WalletInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

class WalletTask extends RequestTask<Void, Void, WalletInfo> {

    /**
     * 所属处理器
     */
    private final WalletApi owner;

    /**
     * AppSession
     */
    private final AppSession session;

    /**
     * 构造方法
     * 
     * @param callback
     *            RequestHandler
     * @param session
     *            AppSession
     */
    WalletTask(WalletApi owner,
            RequestHandler<Void, Void, WalletInfo> callback,
            AppSession session) {
        super(callback);
        this.owner = owner;
        this.session = session;
    }

    @Override
    protected WalletInfo doInBackground(Void... params) {
        WalletInfo result = null;
        try {
            WalletInfoResultParser handler = new WalletInfoResultParser(this);
            // PacketBuilder receives null in place of a JSONObject body. The executor's return
            // value is cast to WalletInfo, so a result of any other type would throw
            // ClassCastException here.
            result = (WalletInfo) callback.getExecutor().execute(
                    PacketBuilder
                            .buildPacket(session.getPackageHead(), null),
                    handler);
        } catch (ApiException e) {
            setError(e, 1);
        }
        return result;
    }
}

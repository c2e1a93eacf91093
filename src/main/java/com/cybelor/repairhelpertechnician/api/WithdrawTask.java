/*
 * Submits a withdrawal. The task puts Money and the JSON form of a BankAccountInfo into the
 * request body, sends it with the session's package head, and lets WithdrawResultParser discard
 * the reply. The task returns null, and an ApiException is recorded with setError and code 1.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

class WithdrawTask extends RequestTask {
    private final BankAccountInfo bankAccount;
    private final Double money;
    final WalletApi owner;
    private final AppSession session;

    WithdrawTask(WalletApi walletApi, RequestHandler<Void, Void, Void> requestHandler, Double money, BankAccountInfo bankAccountInfo, AppSession appSession) {
        super(requestHandler);
        this.owner = walletApi;
        this.money = money;
        this.bankAccount = bankAccountInfo;
        this.session = appSession;
    }

    protected Void withdraw(Void... voidArr) {
        try {
            ResponseHandler withdrawResultParser = new WithdrawResultParser(this);
            JSONObject jSONObject = new JSONObject();
            try {
                // Money goes in first. If putting it throws JSONException, because org.json
                // rejects NaN and infinite numbers, the BankAccountInfo entry is skipped. A null
                // money removes the key instead.
                jSONObject.put("Money", this.money);
                jSONObject.put("BankAccountInfo", JsonMapper.toJson(this.bankAccount));
            } catch (JSONException e) {
                // The exception is only printed. Execution continues, and the packet is sent with
                // the entries added so far.
                e.printStackTrace();
            }
            this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), jSONObject), withdrawResultParser);
        } catch (ApiException e2) {
            setError(e2, 1);
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return withdraw((Void[]) voidArr);
    }
}

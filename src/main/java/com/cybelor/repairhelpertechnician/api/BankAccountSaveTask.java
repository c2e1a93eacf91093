/*
 * Uploads one BankAccountInfo. The task maps it to JSON with JsonMapper, nests it under the
 * BankAccountInfo key of the request body, and sends it with the session's package head through
 * the handler's executor. BankAccountSaveParser discards the reply, so the task yields null. An
 * ApiException is routed to setError with code 1.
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

class BankAccountSaveTask extends RequestTask {
    private final BankAccountInfo bankAccount;
    final BankRequests owner;
    private final AppSession session;

    BankAccountSaveTask(BankRequests bankRequests, RequestHandler<Void, Void, Void> requestHandler, BankAccountInfo bankAccountInfo, AppSession appSession) {
        super(requestHandler);
        this.owner = bankRequests;
        this.bankAccount = bankAccountInfo;
        this.session = appSession;
    }

    protected Void saveBankAccount(Void... voidArr) {
        try {
            ResponseHandler bankAccountSaveParser = new BankAccountSaveParser(this);
            // If building the BankAccountInfo entry throws JSONException, the exception is printed
            // and the request still goes out with an empty body.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("BankAccountInfo", JsonMapper.toJson(this.bankAccount));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), jSONObject), bankAccountSaveParser);
        } catch (ApiException e2) {
            setError(e2, 1);
        }
        // Null whether or not the call succeeded; any error has already been recorded by setError.
        return null;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return saveBankAccount((Void[]) voidArr);
    }
}

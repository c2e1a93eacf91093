/*
 * Requests a set of deals. The task puts its start, length and type values into the body under
 * Start, Length and Type and sends them with the session's package head. DealListParser then turns
 * the reply into a List<DealInfo>. On ApiException, setError gets code 1 and the result is null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.DealInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DealListTask extends RequestTask {
    final WalletApi owner;
    private final int length;
    private final AppSession session;
    private final int start;
    private final int type;

    /**
     * Arguments arrive in the order start, length, type. The three ints share a type, so swapped
     * arguments still compile.
     */
    DealListTask(WalletApi walletApi, RequestHandler<Void, Void, List<DealInfo>> requestHandler, int start, int length, int type, AppSession appSession) {
        super(requestHandler);
        this.owner = walletApi;
        this.start = start;
        this.length = length;
        this.type = type;
        this.session = appSession;
    }

    protected List<DealInfo> fetchDeals(Void... voidArr) {
        List<DealInfo> list = null;
        try {
            ResponseHandler dealListParser = new DealListParser(this);
            // JSON keys are case-sensitive, so renaming Start, Length or Type changes the request
            // the server receives.
            JSONObject jSONObject = new JSONObject();
            try {
                // With start 20, length 10 and type 1, the body becomes
                // {"Start":20,"Length":10,"Type":1}.
                jSONObject.put("Start", this.start);
                jSONObject.put("Length", this.length);
                jSONObject.put("Type", this.type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This raw List cast matches DealListParser's return type, and the element type is not
            // checked here.
            list = (List) this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), jSONObject), dealListParser);
        } catch (ApiException e2) {
            setError(e2, 1);
        }
        return list;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return fetchDeals((Void[]) voidArr);
    }
}

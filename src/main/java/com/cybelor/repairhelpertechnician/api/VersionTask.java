/*
 * Asks the server about a client version. The task sends ClientType and VersionNumber in the body
 * along with the session's package head, and VersionParser maps the reply into a VersionInfo. On
 * ApiException the error goes to setError with code 1 and the result is null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.VersionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class VersionTask extends RequestTask {
    final VersionRepository owner;
    private final int versionNumber;
    private final AppSession session;
    private final int clientType;

    /**
     * clientType comes before versionNumber here and in VersionRepository.fetchVersion. Both are
     * ints, so a swap would still compile and would send the values under the wrong keys.
     */
    VersionTask(VersionRepository versionRepository, RequestHandler<Void, Void, VersionInfo> requestHandler, int clientType, int versionNumber, AppSession appSession) {
        super(requestHandler);
        this.owner = versionRepository;
        this.clientType = clientType;
        this.versionNumber = versionNumber;
        this.session = appSession;
    }

    protected VersionInfo fetchVersionInfo(Void... voidArr) {
        VersionInfo versionInfo = null;
        try {
            ResponseHandler versionParser = new VersionParser(this);
            JSONObject jSONObject = new JSONObject();
            try {
                // For clientType 1 and versionNumber 15, the body becomes
                // {"ClientType":1,"VersionNumber":15}.
                jSONObject.put("ClientType", this.clientType);
                jSONObject.put("VersionNumber", this.versionNumber);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cast matches VersionParser's return type, a VersionInfo.
            versionInfo = (VersionInfo) this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), jSONObject), versionParser);
        } catch (ApiException e2) {
            setError(e2, 1);
        }
        return versionInfo;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return fetchVersionInfo((Void[]) voidArr);
    }
}

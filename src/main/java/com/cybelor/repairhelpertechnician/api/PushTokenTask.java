/*
 * Sends the push token to the server when the task runs. The token goes into a JSON body under
 * "PushToken", is packed with the session's package head, and is sent through the handler's
 * executor with a PushTokenCallback that discards the reply content.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class PushTokenTask extends RequestTask {
    final PushTokenService service;

    private final String pushToken;
    private final AppSession session;

    PushTokenTask(PushTokenService pushtokenservice, RequestHandler requesthandler, String pushToken, AppSession appsession) {
        super(requesthandler);
        service = pushtokenservice;
        this.pushToken = pushToken;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return sendPushToken((Void[])aobj);
    }

    /**
     * Returns null on both success and failure; a failure shows only through the error stored by
     * setError.
     */
    protected Void sendPushToken(Void avoid[]) {
        try {
            PushTokenCallback pushtokencallback = new PushTokenCallback(this);
            JSONObject jsonobject = new JSONObject();
            try {
                // With org.json, a null token removes the key, so the body is sent without
                // "PushToken".
                jsonobject.put("PushToken", pushToken);
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), jsonobject), pushtokencallback);
        }
        catch (ApiException apiexception) {
            setError(apiexception, 1);
        }
        return null;
    }

}

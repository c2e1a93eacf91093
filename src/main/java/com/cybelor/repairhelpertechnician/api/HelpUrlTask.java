/*
 * Requests a help URL for a given type when the task runs. The type goes into a JSON body under
 * "Type", the body and the session's package head are packed by PacketBuilder, and HelpUrlCallback
 * pulls the "HelpUrl" string out of the reply.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class HelpUrlTask extends RequestTask {
    final RepairRepository repository;

    /**
     * Sent unchanged as the "Type" field; its meaning is set by the server.
     */
    private final int type;
    private final AppSession session;

    HelpUrlTask(RepairRepository repairrepository, RequestHandler requesthandler, int type, AppSession appsession) {
        super(requesthandler);
        repository = repairrepository;
        this.type = type;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadHelpUrl((Void[])aobj);
    }

    protected String loadHelpUrl(Void avoid[]) {
        try {
            HelpUrlCallback helpurlcallback = new HelpUrlCallback(this);
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("Type", type);
            }
            catch (JSONException jsonexception) {
                // If put fails, the trace is only printed and the request still goes out with an
                // empty body.
                jsonexception.printStackTrace();
            }
            return (String) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), jsonobject), helpurlcallback);
        }
        catch (ApiException apiexception) {
            // An ApiException ends the task with null and the error recorded by setError.
            setError(apiexception, 1);
            return null;
        }
    }

}

/*
 * doInBackground delegates to loadPidStatus. It puts the pid under Pid, wraps it with the
 * session's package head through PacketBuilder, and sends it through the handler's executor with a
 * fresh AcceptRequirementCallback as parser. The Integer the executor returns is the parsed
 * status.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that sends a pid as "Pid" and reads back an integer status.
 */
class AcceptRequirementTask extends RequestTask {
    final RepairRepository repository;

    private final String pid;
    private final AppSession session;

    AcceptRequirementTask(RepairRepository repairrepository, RequestHandler requesthandler, String pid, AppSession appsession) {
        super(requesthandler);
        repository = repairrepository;
        this.pid = pid;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadPidStatus((Void[])aobj);
    }

    /**
     * Returns the status, or null after an ApiException is passed to setError with code 1. Callers
     * therefore see null on failure and 0 when the field is absent.
     */
    protected Integer loadPidStatus(Void avoid[]) {
        try {
            AcceptRequirementCallback parser = new AcceptRequirementCallback(this);
            JSONObject jsonobject = new JSONObject();
            try {
                // A JSONException here is only printed, so the packet then goes out without Pid.
                jsonobject.put("Pid", pid);
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            // The cast expects the executor to return what the parser produced, an Integer; an
            // ApiException while building or sending skips straight to setError.
            return (Integer) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), jsonobject), parser);
        }
        catch (ApiException apiexception) {
            setError(apiexception, 1);
            return null;
        }
    }

}

/*
 * doInBackground hands off to loadPidStatus, which builds a one-key body with the pid and adds the
 * session's package head via PacketBuilder. It sends the packet through the executor of the
 * handler given to the constructor and parses the reply with a new BeginRepairCallback. A null
 * return means the request failed and was reported through setError.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same request and reply shape as AcceptRequirementTask: a "Pid" body and an integer status. It uses
 * its own callback, and the endpoint comes from the handler's executor.
 */
class BeginRepairTask extends RequestTask {
    final RepairRepository repository;

    private final String pid;
    private final AppSession session;

    BeginRepairTask(RepairRepository repairrepository, RequestHandler requesthandler, String pid, AppSession appsession) {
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
     * Returns the status. On an ApiException it passes the exception to setError with code 1 and
     * returns null.
     */
    protected Integer loadPidStatus(Void avoid[]) {
        try {
            BeginRepairCallback parser = new BeginRepairCallback(this);
            JSONObject jsonobject = new JSONObject();
            try {
                // If this put throws, the error is only printed and the packet is sent without
                // Pid.
                jsonobject.put("Pid", pid);
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            // The Integer is the executor's result, which is expected to be the value
            // BeginRepairCallback parsed.
            return (Integer) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), jsonobject), parser);
        }
        catch (ApiException apiexception) {
            setError(apiexception, 1);
            return null;
        }
    }

}

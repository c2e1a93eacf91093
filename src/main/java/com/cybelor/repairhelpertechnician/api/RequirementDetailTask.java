/*
 * Loads the details of one requirement when the task runs. The requirement's pid is sent under
 * "RequirementPid" in a JSON body packed with the session's package head.
 * RequirementDetailCallback turns the reply into the RequirementInfoDetail result.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RequirementInfoDetail;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class RequirementDetailTask extends RequestTask {
    final RepairRepository repository;

    /**
     * Identifies the requirement on the server; it is passed through as given, with no check for
     * null or empty.
     */
    private final String pid;
    private final AppSession session;

    RequirementDetailTask(RepairRepository repairrepository, RequestHandler requesthandler, String pid, AppSession appsession) {
        super(requesthandler);
        repository = repairrepository;
        this.pid = pid;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadRequirementDetail((Void[])aobj);
    }

    protected RequirementInfoDetail loadRequirementDetail(Void avoid[]) {
        try {
            RequirementDetailCallback requirementdetailcallback = new RequirementDetailCallback(this);
            JSONObject jsonobject = new JSONObject();
            try {
                // If pid is null, org.json removes the key, so the request goes out with no
                // "RequirementPid" field.
                jsonobject.put("RequirementPid", pid);
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            // The cast holds because RequirementDetailCallback.parseContent returns a
            // RequirementInfoDetail or null.
            return (RequirementInfoDetail) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), jsonobject), requirementdetailcallback);
        }
        catch (ApiException apiexception) {
            // An ApiException is recorded with setError, and the task's result is null.
            setError(apiexception, 1);
            return null;
        }
    }

}

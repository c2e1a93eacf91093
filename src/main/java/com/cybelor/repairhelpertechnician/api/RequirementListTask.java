/*
 * Fetches one page of requirements filtered by status and a condition string when the task runs.
 * The four query values are put into a JSON body, packed with the session's package head and sent
 * through the handler's executor. RequirementListCallback parses the "Requirements" array into the
 * resulting list.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RequirementListTask extends RequestTask {
    final RepairRepository repository;

    /**
     * Sent as "Condition"; a null value drops the key from the body under org.json.
     */
    private final String condition;
    /**
     * Offset and page size for the query; for example, start 20 and length 10 asks the server for
     * the third page of ten.
     */
    private final int start;
    private final int length;
    private final int status;
    private final AppSession session;

    /**
     * The constructor takes status before condition, unlike the field order, so callers must pass
     * them in this order.
     */
    RequirementListTask(RepairRepository repairrepository, RequestHandler requesthandler, int status, String condition, int start, int length, AppSession appsession) {
        super(requesthandler);
        repository = repairrepository;
        this.status = status;
        this.condition = condition;
        this.start = start;
        this.length = length;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadRequirements((Void[])aobj);
    }

    protected List<RequirementInfo> loadRequirements(Void avoid[]) {
        try {
            RequirementListCallback requirementlistcallback = new RequirementListCallback(this);
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("Status", status);
                jsonobject.put("Condition", condition);
                jsonobject.put("Start", start);
                jsonobject.put("Length", length);
            }
            catch (JSONException jsonexception) {
                // A failure here stops the remaining puts, so the body keeps only the fields added
                // before it, for example just "Status" if "Condition" fails.
                jsonexception.printStackTrace();
            }
            return (List) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), jsonobject), requirementlistcallback);
        }
        catch (ApiException apiexception) {
            // Failure gives a null result with the error stored by setError, which is different
            // from an empty page.
            setError(apiexception, 1);
            return null;
        }
    }

}

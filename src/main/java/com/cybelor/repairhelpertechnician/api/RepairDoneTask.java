/*
 * doInBackground delegates to loadRewardStatus, which builds a body of Pid and Reward and wraps it
 * with the session's package head through PacketBuilder. It sends the packet on the handler's
 * executor and parses the reply with a new RepairDoneCallback. The result is the Integer status;
 * null signals an ApiException already passed to setError.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that sends a pid together with a reward amount and reads back an integer status.
 */
class RepairDoneTask extends RequestTask {
    final RepairRepository repository;

    private final String pid;
    private final Double reward;
    private final AppSession session;

    RepairDoneTask(RepairRepository repairrepository, RequestHandler requesthandler, String pid, Double reward, AppSession appsession) {
        super(requesthandler);
        repository = repairrepository;
        this.pid = pid;
        this.reward = reward;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadRewardStatus((Void[])aobj);
    }

    /**
     * Returns the reply's "Status". On an ApiException it hands the exception to setError with
     * code 1 and returns null.
     */
    protected Integer loadRewardStatus(Void avoid[]) {
        try {
            RepairDoneCallback parser = new RepairDoneCallback(this);
            JSONObject jsonobject = new JSONObject();
            try {
                // If a put throws JSONException, the trace is printed and the remaining keys are
                // skipped, but the request is still sent.
                jsonobject.put("Pid", pid);
                // reward is a Double, so put(String, Object) is used. A null reward therefore
                // removes "Reward" instead of sending a number.
                jsonobject.put("Reward", reward);
            }
            catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            // Any ApiException from building or sending jumps to the catch below, so no partial
            // status is returned.
            return (Integer) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), jsonobject), parser);
        }
        catch (ApiException apiexception) {
            setError(apiexception, 1);
            return null;
        }
    }

}

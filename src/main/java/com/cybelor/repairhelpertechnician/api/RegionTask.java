/*
 * Requests regions for a region type and a parent pid. The task writes RegionType and ParentPid
 * into the request body and sends it with the session's package head. RegionParser converts the
 * reply into a List<RegionInfo>. An ApiException goes to setError with code 1 and leaves the
 * result null.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RegionTask extends RequestTask {
    final RepairRepository owner;
    private final String parentPid;
    private final AppSession session;
    private final int type;

    RegionTask(RepairRepository repairRepository, RequestHandler<Void, Void, List<RegionInfo>> requestHandler, int type, String parentPid, AppSession appSession) {
        super(requestHandler);
        this.owner = repairRepository;
        this.type = type;
        this.parentPid = parentPid;
        this.session = appSession;
    }

    protected List<RegionInfo> fetchRegionList(Void... voidArr) {
        List<RegionInfo> list = null;
        try {
            ResponseHandler regionParser = new RegionParser(this);
            JSONObject jSONObject = new JSONObject();
            try {
                // For type 2 and parentPid "P1", the body becomes
                // {"RegionType":2,"ParentPid":"P1"}.
                jSONObject.put("RegionType", this.type);
                // With org.json, putting a null value removes the key, so a null parentPid sends a
                // body that holds only RegionType.
                jSONObject.put("ParentPid", this.parentPid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list = (List) this.callback.getExecutor().execute(PacketBuilder.buildPacket(this.session.getPackageHead(), jSONObject), regionParser);
        } catch (ApiException e2) {
            setError(e2, 1);
        }
        return list;
    }

    @Override
    protected Object doInBackground(Object... voidArr) {
        return fetchRegionList((Void[]) voidArr);
    }
}

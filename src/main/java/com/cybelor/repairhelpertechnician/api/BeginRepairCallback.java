/*
 * Turns a reply into the Integer under its Status key for BeginRepairTask. parseContent passes the
 * reply straight to parseStatus, and the owning task is only stored.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONObject;

class BeginRepairCallback extends ResponseHandler {
    final BeginRepairTask task;

    BeginRepairCallback(BeginRepairTask owner) {
        super();
        task = owner;
    }

    /**
     * Reads "Status" as an int and falls back to 0 when the field is missing. The reply must be a
     * JSONObject.
     */
    public Integer parseStatus(Object obj) {
        return JsonFields.getInt((JSONObject) obj, "Status", 0);
    }

    @Override
    public Object parseContent(Object obj) {
        return parseStatus(obj);
    }
}

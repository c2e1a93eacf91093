/*
 * Reply parser for RepairDoneTask: parseContent hands the reply to parseStatus, which yields the
 * Integer under Status. The task reference is stored, but parsing does not depend on it.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONObject;

class RepairDoneCallback extends ResponseHandler {
    final RepairDoneTask task;

    RepairDoneCallback(RepairDoneTask owner) {
        super();
        task = owner;
    }

    /**
     * A missing "Status" field reads as 0. The reply must be a JSONObject, or the cast throws.
     */
    public Integer parseStatus(Object obj) {
        return JsonFields.getInt((JSONObject) obj, "Status", 0);
    }

    @Override
    public Object parseContent(Object obj) {
        return parseStatus(obj);
    }
}

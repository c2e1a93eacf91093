/*
 * Parser that turns the reply into the Integer under its Status key. parseContent only delegates
 * to parseStatus, and the task reference is kept from construction.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONObject;

class AcceptRequirementCallback extends ResponseHandler {
    final AcceptRequirementTask task;

    AcceptRequirementCallback(AcceptRequirementTask owner) {
        super();
        task = owner;
    }

    /**
     * A missing "Status" field reads as 0. The reply must be a JSONObject.
     */
    public Integer parseStatus(Object obj) {
        return JsonFields.getInt((JSONObject) obj, "Status", 0);
    }

    @Override
    public Object parseContent(Object obj) {
        return parseStatus(obj);
    }
}

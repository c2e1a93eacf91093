/*
 * Maps the "RequirementInfoDetail" object of a reply into a RequirementInfoDetail with
 * JsonMapper.fromJson, for use by RequirementDetailTask.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.RequirementInfoDetail;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class RequirementDetailCallback extends ResponseHandler {
    final RequirementDetailTask task;

    RequirementDetailCallback(RequirementDetailTask requirementdetailtask) {
        super();
        task = requirementdetailtask;
    }

    public RequirementInfoDetail parseRequirementDetail(Object obj) {
        // The reply content has to be a JSONObject, or the cast throws ClassCastException before
        // any field is read.
        return JsonMapper.fromJson(RequirementInfoDetail.class, JsonFields.getObject((JSONObject) obj, "RequirementInfoDetail"));
    }

    @Override
    public Object parseContent(Object obj) {
        return parseRequirementDetail(obj);
    }
}

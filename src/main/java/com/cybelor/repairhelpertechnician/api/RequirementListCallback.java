/*
 * Converts the "Requirements" array of a reply into a list of RequirementInfo with
 * JsonMapper.parseList, for RequirementListTask.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import java.util.List;

class RequirementListCallback extends ResponseHandler {
    final RequirementListTask task;

    RequirementListCallback(RequirementListTask requirementlisttask) {
        super();
        task = requirementlisttask;
    }

    public List<RequirementInfo> parseRequirements(Object obj) {
        return JsonMapper.parseList(RequirementInfo.class, "Requirements", obj);
    }

    @Override
    public Object parseContent(Object obj) {
        // Returns the list as an Object; RequirementListTask casts the value that execute returns
        // back to a List.
        return parseRequirements(obj);
    }
}

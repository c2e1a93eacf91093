/*
 * Turns a region reply into a List<RegionInfo> for RegionTask by passing the reply and the key
 * Regions to JsonMapper.parseList.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import java.util.List;

class RegionParser extends ResponseHandler {
    final RegionTask task;

    RegionParser(RegionTask regionTask) {
        this.task = regionTask;
    }

    public List<RegionInfo> parseRegions(Object obj) {
        return JsonMapper.parseList(RegionInfo.class, "Regions", obj);
    }

    /**
     * Hands back the list from parseRegions as the task's result.
     */
    @Override
    public Object parseContent(Object obj) {
        return parseRegions(obj);
    }
}

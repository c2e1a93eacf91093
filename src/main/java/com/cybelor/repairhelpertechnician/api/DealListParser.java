/*
 * Maps a deal-list reply into a list of DealInfo for DealListTask by passing the reply and the key
 * Deals to JsonMapper.parseList.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.DealInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import java.util.List;

class DealListParser extends ResponseHandler {
    final DealListTask task;

    DealListParser(DealListTask dealListTask) {
        this.task = dealListTask;
    }

    public List<DealInfo> parseDeals(Object obj) {
        return JsonMapper.parseList(DealInfo.class, "Deals", obj);
    }

    /**
     * Returns the list from parseDeals unchanged, as the task's result.
     */
    @Override
    public Object parseContent(Object obj) {
        return parseDeals(obj);
    }
}

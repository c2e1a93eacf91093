/*
 * Extracts wallet details for WalletTask. It takes the object under the WalletInfo key of the
 * reply with JsonFields.getObject and maps it into a WalletInfo with JsonMapper.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.WalletInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class WalletInfoResultParser extends ResponseHandler {
    final WalletTask task;

    WalletInfoResultParser(WalletTask walletTask) {
        this.task = walletTask;
    }

    public WalletInfo parseWalletInfo(Object obj) {
        // Throws ClassCastException if the reply is not a JSONObject.
        return JsonMapper.fromJson(WalletInfo.class, JsonFields.getObject((JSONObject) obj, "WalletInfo"));
    }

    @Override
    public Object parseContent(Object obj) {
        return parseWalletInfo(obj);
    }
}

/*
 * Turns a bank-account reply into a BankAccountInfo for BankAccountTask. It takes the object
 * stored under the BankAccountInfo key and maps it with JsonMapper.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class BankAccountParser extends ResponseHandler {
    final BankAccountTask task;

    BankAccountParser(BankAccountTask bankAccountTask) {
        this.task = bankAccountTask;
    }

    public BankAccountInfo parseBankAccount(Object obj) {
        // The cast throws ClassCastException if the reply content is not a JSONObject.
        return JsonMapper.fromJson(BankAccountInfo.class, JsonFields.getObject((JSONObject) obj, "BankAccountInfo"));
    }

    @Override
    public Object parseContent(Object obj) {
        return parseBankAccount(obj);
    }
}

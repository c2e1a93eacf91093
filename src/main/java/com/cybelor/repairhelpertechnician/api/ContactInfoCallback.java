/*
 * Extracts the "ContactInfo" object from a reply and maps it to a ContactInfo with
 * JsonMapper.fromJson; ContactInfoTask creates one per request and passes it to the executor.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.ContactInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class ContactInfoCallback extends ResponseHandler {
    final ContactInfoTask task;

    ContactInfoCallback(ContactInfoTask contactinfotask) {
        super();
        task = contactinfotask;
    }

    public ContactInfo parseContactInfo(Object obj) {
        // The content must be a JSONObject; any other type makes this cast throw
        // ClassCastException instead of returning a result.
        return JsonMapper.fromJson(ContactInfo.class, JsonFields.getObject((JSONObject) obj, "ContactInfo"));
    }

    @Override
    public Object parseContent(Object obj) {
        return parseContactInfo(obj);
    }
}

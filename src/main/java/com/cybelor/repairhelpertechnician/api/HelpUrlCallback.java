/*
 * Reads the "HelpUrl" string from a reply JSONObject, passing an empty string as the default, and
 * gives it to HelpUrlTask.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonFields;

import org.json.JSONObject;

class HelpUrlCallback extends ResponseHandler {
    final HelpUrlTask task;

    HelpUrlCallback(HelpUrlTask helpurltask) {
        super();
        task = helpurltask;
    }

    public String parseHelpUrl(Object obj) {
        return JsonFields.getString((JSONObject) obj, "HelpUrl", "");
    }

    @Override
    public Object parseContent(Object obj) {
        return parseHelpUrl(obj);
    }
}

/*
 * Maps a version-check reply into a VersionInfo for VersionTask. It treats the whole reply as the
 * object to map rather than reading a nested key.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.VersionInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class VersionParser extends ResponseHandler {
    final VersionTask task;

    VersionParser(VersionTask versionTask) {
        this.task = versionTask;
    }

    public VersionInfo parseVersionInfo(Object obj) {
        // A reply that is not a JSONObject makes this cast throw ClassCastException.
        return JsonMapper.fromJson(VersionInfo.class, (JSONObject) obj);
    }

    @Override
    public Object parseContent(Object obj) {
        return parseVersionInfo(obj);
    }
}

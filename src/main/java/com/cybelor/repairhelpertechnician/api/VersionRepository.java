/*
 * Shared starting point for the version check. fetchVersion binds the handler to checkVersionUrl,
 * builds a VersionTask with clientType and versionNumber, starts it with no arguments and returns
 * the running task.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.model.VersionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

public class VersionRepository {
    /**
     * Created when the class loads, so getInstance hands out this object.
     */
    private static VersionRepository instance = new VersionRepository();

    private VersionRepository() {
    }

    public static VersionRepository getInstance() {
        if (instance == null) {
            instance = new VersionRepository();
        }
        return instance;
    }

    public RequestTask<Void, Void, VersionInfo> fetchVersion(AppSession session, int clientType, int versionNumber, RequestHandler<Void, Void, VersionInfo> callback) {
        callback.createExecutor(ApiUrls.checkVersionUrl);
        RequestTask requestTask = new VersionTask(this, callback, clientType, versionNumber, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }
}

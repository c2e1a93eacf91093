/*
 * Registers the device's push token with the server. registerPushToken binds the handler to the
 * push-connection endpoint, then builds and starts a PushTokenTask carrying the token and session,
 * and returns the started task.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

public class PushTokenService {

    /**
     * Built at class load; getInstance hands out this object unless the field has been set to
     * null.
     */
    private static PushTokenService instance = new PushTokenService();

    private PushTokenService() {
    }

    public static PushTokenService getInstance() {
        if (instance == null) {
            instance = new PushTokenService();
        }
        return instance;
    }

    public RequestTask<Void, Void, Void> registerPushToken(AppSession session, String pushToken,
            RequestHandler<Void, Void, Void> handler) {
        // Must run before the task starts, because PushTokenTask sends through
        // callback.getExecutor().
        handler.createExecutor(ApiUrls.pushConnectionUrl);
        RequestTask<Void, Void, Void> task = new PushTokenTask(this, handler, pushToken, session);
        task.execute();
        return task;

    }

}

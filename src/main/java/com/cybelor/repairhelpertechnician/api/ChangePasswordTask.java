/*
 * Changes the user's password on a background thread. doInBackground puts the old and new
 * passwords into a JSON body, and PacketBuilder wraps that body with the session's package head.
 * The callback's executor then sends the packet, and ChangePasswordCallback parses the reply. The
 * task always returns null. An ApiException raised while building or sending is recorded through
 * setError rather than thrown.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordTask extends RequestTask<Void, Void, Void> {

    /**
     * 旧密码
     */
    private final String oldPassword;

    /**
     * 新密码
     */
    private final String password;

    /**
     * AppSession
     */
    private final AppSession session;

    /**
     * 构造方法
     * 
     * @param callback
     *            RequestHandler
     * @param oldPwd
     *            旧密码
     * @param newPwd
     *            新密码
     * @param session
     *            AppSession
     */
    ChangePasswordTask(UserApi api, RequestHandler<Void, Void, Void> callback,
            String oldPwd, String newPwd, AppSession session) {
        super(callback);
        this.oldPassword = oldPwd;
        this.password = newPwd;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ChangePasswordCallback handler = new ChangePasswordCallback(this);
            JSONObject requestContent = new JSONObject();
            try {
                // JSONObject.put removes the key when the value is null, so a null oldPassword or
                // password sends the body without that field rather than with a JSON null.
                requestContent.put("OldPassword", oldPassword);
                requestContent.put("Password", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The executor was bound to the password-modify endpoint by UserApi.changePassword.
            // The returned value is discarded.
            callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            // After the error is stored, control still falls through to return null, so the return
            // value alone cannot tell success from failure.
            setError(e, 1);
        }
        return null;
    }
}

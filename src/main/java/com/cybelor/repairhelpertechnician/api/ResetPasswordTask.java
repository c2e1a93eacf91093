/*
 * Resets a password with an SMS code on a background thread. doInBackground builds a JSON body
 * from the user name, the new password and the code, and PacketBuilder wraps that body with the
 * session's package head. The callback's executor sends the packet, and ResetPasswordCallback
 * handles the reply. The task always returns null. An ApiException raised while building or
 * sending is stored with setError.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordTask extends RequestTask<Void, Void, Void> {

    /**
     * 用户名
     */
    private final String userName;

    /**
     * 密码
     */
    private final String password;

    /**
     * 验证码
     */
    private final String smsCode;

    /**
     * AppSession
     */
    private final AppSession session;

    /**
     * 构造方法
     * 
     * @param callback
     *            RequestHandler
     * @param userName
     *            用户名
     * @param password
     *            密码
     * @param smsCode
     *            验证码
     * @param session
     *            AppSession
     */
    ResetPasswordTask(UserApi api, RequestHandler<Void, Void, Void> callback,
            String userName, String password, String smsCode,
            AppSession session) {
        super(callback);
        this.userName = userName;
        this.password = password;
        this.smsCode = smsCode;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ResetPasswordCallback handler = new ResetPasswordCallback(this);
            JSONObject requestContent = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so a null userName, password
                // or smsCode leaves that field out of the body. The server then sees a missing key
                // rather than an empty value.
                requestContent.put("UserName", userName);
                requestContent.put("Password", password);
                requestContent.put("SMSCode", smsCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The executor was bound to the reset endpoint by UserApi.resetPassword. The returned
            // value is discarded.
            callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            // Control falls through to return null either way, so the return value does not show
            // whether the reset succeeded.
            setError(e, 1);
        }
        return null;
    }
}

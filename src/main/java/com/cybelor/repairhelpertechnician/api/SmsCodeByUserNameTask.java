/*
 * Puts the user name under UserName and the code type under Type and wraps them with the session's
 * package head through PacketBuilder. It sends the packet on the handler's executor with a
 * SmsCodeByUserNameCallback. doInBackground always returns null, so success and failure reach the
 * caller only through the handler and setError. The UserApi argument is not stored.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background request that sends a user name and code type. It produces no result.
 */
class SmsCodeByUserNameTask extends RequestTask<Void, Void, Void> {

    /**
     * 用户名
     */
    private final String userName;

    /**
     * 类型
     */
    private final int type;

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
     * @param type
     *            验证码类型
     * @param session
     *            AppSession
     */
    SmsCodeByUserNameTask(UserApi api, RequestHandler<Void, Void, Void> callback,
            String userName, int type, AppSession session) {
        super(callback);
        this.userName = userName;
        this.type = type;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // An ApiException is recorded through setError, and the task returns null. Other
        // exceptions propagate.
        try {
            SmsCodeByUserNameCallback handler = new SmsCodeByUserNameCallback(this);
            JSONObject requestContent = new JSONObject();
            // A failing put only prints its stack trace. The request is still sent with whatever
            // keys were set.
            try {
                // A null userName removes the UserName key rather than sending a null, while Type,
                // being an int, is always stored.
                requestContent.put("UserName", userName);
                requestContent.put("Type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The executor was bound to the by-user-name endpoint by
            // UserApi.sendVerifyCodeByUserName. The returned value is discarded.
            callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            // Error code 1 matches the code the other request tasks in this package pass.
            setError(e, 1);
        }
        // The result type is Void, so null is the only value.
        return null;
    }
}

/*
 * Builds a body with Type, Phone and SMSCode and adds the session's package head through
 * PacketBuilder. It sends the packet on the handler's executor with a CheckSmsCodeCallback that
 * discards the reply. The task yields no value, so the caller learns of success or failure only
 * through the handler and setError. The UserApi argument is not kept.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the operation type, the phone number and the SMS code together to the code check endpoint.
 */
class CheckSmsCodeTask extends RequestTask<Void, Void, Void> {

    /**
     * 操作类型
     */
    private final int type;

    /**
     * 新手机号
     */
    private final String phone;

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
     * @param type
     *            操作类型
     * @param phone
     *            手机号
     * @param smsCode
     *            验证码
     * @param session
     *            AppSession
     */
    CheckSmsCodeTask(UserApi api, RequestHandler<Void, Void, Void> callback,
            int type, String phone, String smsCode, AppSession session) {
        super(callback);
        this.type = type;
        this.phone = phone;
        this.smsCode = smsCode;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // An ApiException is recorded through setError, and the task returns null. Other
        // exceptions propagate.
        try {
            CheckSmsCodeCallback handler = new CheckSmsCodeCallback(this);
            JSONObject requestContent = new JSONObject();
            // A failing put only prints its stack trace. The request is still sent with whatever
            // keys were set.
            try {
                // put(String, int) always stores Type, while Phone or SMSCode is removed instead
                // of stored when it is null.
                requestContent.put("Type", type);
                requestContent.put("Phone", phone);
                requestContent.put("SMSCode", smsCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The executor was bound to the SMS-code check endpoint by UserApi.checkSmsCode. The
            // returned value is discarded.
            callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            // Code 1 is the same value every request task in this package passes to setError.
            setError(e, 1);
        }
        // Returning null is the only outcome, whether the request succeeded or failed.
        return null;
    }
}

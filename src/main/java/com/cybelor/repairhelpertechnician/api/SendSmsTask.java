/*
 * Requests an SMS verification code on a background thread. doInBackground puts the phone number
 * and the integer type into a JSON body, and PacketBuilder adds the session's package head. The
 * callback's executor sends the packet, and SendSmsCallback parses the reply to null. The task
 * returns null in every case. An ApiException is recorded by setError.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class SendSmsTask extends RequestTask<Void, Void, Void> {

    /**
     * 手机号
     */
    private final String phone;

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
     * @param phone
     *            手机号
     * @param type
     *            验证码类型
     * @param session
     *            AppSession
     */
    SendSmsTask(UserApi api, RequestHandler<Void, Void, Void> callback,
            String phone, int type, AppSession session) {
        super(callback);
        this.phone = phone;
        this.type = type;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            SendSmsCallback handler = new SendSmsCallback(this);
            JSONObject requestContent = new JSONObject();
            try {
                requestContent.put("Phone", phone);
                // type goes into the body as a JSON number and is always present. A null phone is
                // removed by put, so the body then holds only Type.
                requestContent.put("Type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The executor was created by UserApi.sendVerifyCode before execute(). The value it
            // returns is discarded.
            callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            // Execution continues to return null after the error is recorded, so the result does
            // not signal failure.
            setError(e, 1);
        }
        return null;
    }
}

/*
 * Changes the bound phone number on a background thread. doInBackground puts the new number and
 * the SMS code into a JSON body, and PacketBuilder combines that body with the session's package
 * head. The callback's executor sends the packet, and ChangePhoneCallback parses the reply.
 * Nothing is returned to the caller. An ApiException raised while building or sending becomes a
 * task error through setError.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePhoneTask extends RequestTask<Void, Void, Void> {

    /**
     * 新手机号
     */
    private final String newPhone;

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
     * @param newPhone
     *            新手机号
     * @param smsCode
     *            验证码
     * @param session
     *            AppSession
     */
    ChangePhoneTask(UserApi api, RequestHandler<Void, Void, Void> callback,
            String newPhone, String smsCode, AppSession session) {
        super(callback);
        this.newPhone = newPhone;
        this.smsCode = smsCode;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            ChangePhoneCallback handler = new ChangePhoneCallback(this);
            JSONObject requestContent = new JSONObject();
            try {
                // If newPhone or smsCode is null, put drops that key, so the body is sent without
                // the field instead of with a JSON null.
                requestContent.put("NewPhone", newPhone);
                requestContent.put("SMSCode", smsCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The executor was bound to the binding-phone endpoint by UserApi.changePhone. The
            // returned value is discarded.
            callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            // The method still reaches return null after setError, so a null result looks the same
            // on failure and on success.
            setError(e, 1);
        }
        return null;
    }
}

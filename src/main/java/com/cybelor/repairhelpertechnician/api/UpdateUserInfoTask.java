/*
 * Updates the user's profile on a background thread. doInBackground serializes the UserInfo with
 * JsonMapper.toJson under the "UserInfo" key, and PacketBuilder wraps that body with the session's
 * package head. The callback's executor sends the packet, and UpdateUserInfoCallback handles the
 * reply. Whatever execute returns is returned directly. An ApiException is recorded with setError.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateUserInfoTask extends RequestTask<Void, Void, Void> {

    /**
     * 用户信息
     */
    private final UserInfo userInfo;

    /**
     * AppSession
     */
    private final AppSession session;

    /**
     * 构造方法
     * 
     * @param callback
     *            RequestHandler
     * @param userInfo
     *            用户信息
     * @param session
     *            AppSession
     */
    UpdateUserInfoTask(UserApi api, RequestHandler<Void, Void, Void> callback,
            UserInfo userInfo, AppSession session) {
        super(callback);
        this.userInfo = userInfo;
        this.session = session;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            UpdateUserInfoCallback handler = new UpdateUserInfoCallback(this);
            // 请求参数
            JSONObject requestContent = new JSONObject();
            try {
                // If toJson returns null, put omits the UserInfo key. If put throws, the exception
                // is only printed and the request is still sent with the partial body.
                requestContent.put("UserInfo", JsonMapper.toJson(userInfo));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            // This path is the only one that reaches the trailing return null; a successful send
            // returns from inside the try.
            setError(e, 1);
        }
        return null;
    }
}

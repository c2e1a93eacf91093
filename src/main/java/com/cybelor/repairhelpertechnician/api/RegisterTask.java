package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONObject;

/**
 * Registration task. It returns the UserInfo built from the response, or null when an ApiException
 * was recorded.
 */
class RegisterTask extends RequestTask<Void, Void, UserInfo> {

    /**
     * 所属处理器
     */
    private final UserApi owner;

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
     * 邀请码
     */
    private final String invitationCode;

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
     * @param invitationCode
     *            邀请码
     * @param session
     *            AppSession
     */
    RegisterTask(UserApi api, RequestHandler<Void, Void, UserInfo> callback,
            String userName, String password, String smsCode,
            String invitationCode, AppSession session) {
        super(callback);
        this.owner = api;
        this.userName = userName;
        this.password = password;
        this.smsCode = smsCode;
        this.invitationCode = invitationCode;
        this.session = session;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        UserInfo result = null;
        try {
            // The body comes from UserApi.buildRegisterParams, which keeps the register field
            // names in one place. A null argument leaves its key out.
            JSONObject requestContent = owner.buildRegisterParams(userName,
                    password, smsCode, invitationCode);
            RegisterCallback handler = new RegisterCallback(this);
            // If execute throws, result stays null, so the null return goes together with the
            // error recorded by setError.
            result = callback.getExecutor().execute(
                    PacketBuilder.buildPacket(session.getPackageHead(),
                            requestContent), handler);
        } catch (ApiException e) {
            setError(e, 1);
        }
        return result;
    }
}

/*
 * Every public method follows the same order: bind the handler's executor to a URL read from
 * ApiUrls at call time, build the matching task from the arguments and session, call execute, and
 * return the task. The task's doInBackground later builds a Head and Body packet through
 * PacketBuilder and posts it through that executor, and the task's parser decides what the result
 * holds. Because each URL is read when the method runs, a setBaseUrl made beforehand applies,
 * while one made afterwards does not change requests that are already set up.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton entry point for user-account requests. Each method binds the callback to one endpoint,
 * starts a task, and returns the task so the caller can keep a handle on it.
 */
public class UserApi {

	/**
	 * 唯一实例
	 */
	private static UserApi instance = new UserApi();

	/**
	 * 获取单例
	 * 
	 * @return 单例
	 */
	public static UserApi getInstance() {
		// The instance is created when the class loads, so this branch runs only if the field has
		// become null. The check is not synchronized.
		if (UserApi.instance == null) {
			UserApi.instance = new UserApi();
		}
		return UserApi.instance;
	}

	/**
	 * 默认
	 */
	private UserApi() {
		// 默认无操作
	}

	/**
	 * Package-private so that LoginTask can call it from its background thread; both values go in
	 * as given, with no trimming or hashing, and a JSONException is printed rather than rethrown.
	 */
	JSONObject buildLoginBody(final String userName, final String password) {
		final JSONObject json = new JSONObject();
		try {
			json.put("UserName", userName);
			json.put("Password", password);
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * The result is the UserInfo that LoginParser maps from the whole reply object.
	 */
	public RequestTask<Void, Void, UserInfo> login(final AppSession session,
			final String userName, final String password,
			final RequestHandler<Void, Void, UserInfo> handler) {
		// The URL string is passed by value here, so a later ApiUrls.setBaseUrl does not redirect
		// this request.
		handler.createExecutor(ApiUrls.loginUrl);
		final RequestTask<Void, Void, UserInfo> task = new LoginTask(this,
				handler, userName, password, session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, Void> logout(final AppSession session,
			final RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.logoutUrl);
		// LogoutTask copies the session head in its constructor, which runs here before execute,
		// so the caller may reset the session as soon as this method returns.
		final RequestTask<Void, Void, Void> task = new LogoutTask(this, handler,
				session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, String> uploadPhoto(
			final AppSession session, final String photoData,
			final RequestHandler<Void, Void, String> handler) {
		// The task's result is the ProfileUrl string parsed from the reply, not the uploaded data.
		handler.createExecutor(ApiUrls.modifyPhotoUrl);
		final RequestTask<Void, Void, String> task = new UploadPhotoTask(this,
				handler, photoData, session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, UserInfo> getEngineerInfo(
			final AppSession session, final String engineerPid,
			final RequestHandler<Void, Void, UserInfo> handler) {
		// The result is the UserInfo found under EngineerUserInfo in the reply, whereas login maps
		// the whole reply.
		handler.createExecutor(ApiUrls.engineerInfoUrl);
		final RequestTask<Void, Void, UserInfo> task = new EngineerInfoTask(
				this, handler, engineerPid, session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, Void> appFirstOpen(
			final AppSession session,
			final RequestHandler<Void, Void, Void> handler) {
		// Sends only the session head, and the task always returns null, so the result carries no
		// data; failures are recorded through setError.
		handler.createExecutor(ApiUrls.appFirstOpenUrl);
		final RequestTask<Void, Void, Void> task = new AppFirstOpenTask(this,
				handler, session);
		task.execute();
		return task;
	}

	/**
	 * 请求验证码
	 * 
	 * @param session
	 *            AppSession
	 * @param phone
	 *            手机号
	 * @param type
	 *            类型
	 * @param callback
	 *            请求回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> sendVerifyCode(AppSession session,
			String phone, int type, RequestHandler<Void, Void, Void> callback) {
		// This must run before execute(), because the task's doInBackground reads the executor
		// back through callback.getExecutor().
		callback.createExecutor(ApiUrls.smsCodeUrl);
		// SendSmsTask takes phone before type; since type is an int, mixing the two up fails to
		// compile.
		RequestTask<Void, Void, Void> task = new SendSmsTask(this, callback,
				phone, type, session);
		task.execute();
		return task;
	}

	/**
	 * 请求验证码
	 * 
	 * @param session
	 *            AppSession
	 * @param userName
	 *            用户名
	 * @param type
	 *            类型
	 * @param callback
	 *            请求回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> sendVerifyCodeByUserName(AppSession session,
			String userName, int type, RequestHandler<Void, Void, Void> callback) {
		// Identifies the user by name instead of phone and sends UserName and Type to the
		// SMS-code-by-user-name endpoint.
		callback.createExecutor(ApiUrls.smsCodeByUserNameUrl);
		// Uses a separate URL field from sendVerifyCode, and the same order of arguments: user
		// name first, then type.
		RequestTask<Void, Void, Void> task = new SmsCodeByUserNameTask(this,
				callback, userName, type, session);
		task.execute();
		return task;
	}

	/**
	 * 构建注册参数
	 * 
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param smsCode
	 *            验证码
	 * @param invitationCode
	 *            邀请码
	 * @return 注册参数
	 */
	JSONObject buildRegisterParams(String userName, String password,
			String smsCode, String invitationCode) {
		// RegisterTask calls this on its background thread. JSONObject.put with a null value
		// removes the key, so a null argument leaves that field out of the body.
		JSONObject params = new JSONObject();
		// If any put throws, the stack trace is printed and the partly filled object is still
		// returned.
		try {
			params.put("UserName", userName);
			params.put("Password", password);
			params.put("SMSCode", smsCode);
			params.put("InvitationCode", invitationCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 注册
	 * 
	 * @param session
	 *            AppSession
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 * @param smsCode
	 *            验证码
	 * @param invitationCode
	 *            邀请码
	 * @param callback
	 *            请求回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, UserInfo> register(AppSession session,
			String userName, String password, String smsCode,
			String invitationCode, RequestHandler<Void, Void, UserInfo> callback) {
		// This is the only call here with a typed result: the UserInfo that RegisterCallback
		// builds from the response.
		callback.createExecutor(ApiUrls.registerUrl);
		// The four Strings go to RegisterTask in the order userName, password, smsCode,
		// invitationCode; they all share one type, so the compiler would not catch a swap.
		RequestTask<Void, Void, UserInfo> task = new RegisterTask(this,
				callback, userName, password, smsCode, invitationCode, session);
		task.execute();
		return task;
	}

	/**
	 * 更新用户信息
	 * 
	 * @param session
	 *            AppSession
	 * @param userInfo
	 *            用户信息
	 * @param callback
	 *            回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> updateUserInfo(AppSession session,
			UserInfo userInfo, RequestHandler<Void, Void, Void> callback) {
		// Sends the same {"UserInfo": ...} body as submitUserInfo. Only the endpoint differs.
		callback.createExecutor(ApiUrls.commitUserInfoUrl);
		RequestTask<Void, Void, Void> task = new UpdateUserInfoTask(this,
				callback, userInfo, session);
		task.execute();
		return task;
	}

	/**
	 * 提交用户信息
	 * 
	 * @param session
	 *            AppSession
	 * @param userInfo
	 *            用户信息
	 * @param callback
	 *            回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> submitUserInfo(AppSession session,
			UserInfo userInfo, RequestHandler<Void, Void, Void> callback) {
		// Same body shape as updateUserInfo, posted to the profile-modify endpoint.
		callback.createExecutor(ApiUrls.modifyProfileUrl);
		RequestTask<Void, Void, Void> task = new SubmitUserInfoTask(this,
				callback, userInfo, session);
		task.execute();
		return task;
	}

	/**
	 * 重设密码
	 * 
	 * @param session
	 *            AppSession
	 * @param userName
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param vc
	 *            验证码
	 * @param callback
	 *            回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> resetPassword(AppSession session,
			String userName, String pwd, String vc,
			RequestHandler<Void, Void, Void> callback) {
		// vc is sent as "SMSCode" and pwd as "Password". The user is named explicitly because this
		// runs without the old password.
		callback.createExecutor(ApiUrls.resetPasswordUrl);
		// pwd and vc are both Strings, so the compiler cannot catch them being swapped in this
		// argument list.
		RequestTask<Void, Void, Void> task = new ResetPasswordTask(this,
				callback, userName, pwd, vc, session);
		task.execute();
		return task;
	}

	/**
	 * 修改密码
	 * 
	 * @param session
	 *            AppSession
	 * @param oldPwd
	 *            旧密码
	 * @param newPwd
	 *            新密码
	 * @param callback
	 *            回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> changePassword(AppSession session,
			String oldPwd, String newPwd,
			RequestHandler<Void, Void, Void> callback) {
		// No user name is passed. Besides the two passwords, the request carries only the session
		// head.
		callback.createExecutor(ApiUrls.modifyPasswordUrl);
		// oldPwd comes before newPwd both here and in the task constructor; since both are
		// Strings, a swapped order would still compile.
		RequestTask<Void, Void, Void> task = new ChangePasswordTask(this,
				callback, oldPwd, newPwd, session);
		task.execute();
		return task;
	}

	/**
	 * 校验验证码
	 * 
	 * @param session
	 *            AppSession
	 * @param type
	 *            操作类型
	 * @param phone
	 *            手机号
	 * @param vc
	 *            验证码
	 * @param callback
	 *            回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> checkSmsCode(AppSession session,
			int type, String phone, String vc,
			RequestHandler<Void, Void, Void> callback) {
		// Posts to the SMS-code check endpoint. type is sent unchanged as "Type".
		callback.createExecutor(ApiUrls.checkSmsCodeUrl);
		// The task takes type, phone, vc in this method's order, which differs from the
		// phone-then-type order of sendVerifyCode.
		RequestTask<Void, Void, Void> task = new CheckSmsCodeTask(this, callback,
				type, phone, vc, session);
		task.execute();
		return task;
	}

	/**
	 * 更换手机
	 * 
	 * @param session
	 *            AppSession
	 * @param newPhone
	 *            新手机号
	 * @param vc
	 *            验证码
	 * @param callback
	 *            回调
	 * @return 请求任务
	 */
	public RequestTask<Void, Void, Void> changePhone(AppSession session,
			String newPhone, String vc,
			RequestHandler<Void, Void, Void> callback) {
		// Takes no type argument. It sends only NewPhone and SMSCode.
		callback.createExecutor(ApiUrls.modifyBindingPhoneUrl);
		// newPhone and vc are both Strings, so the compiler does not check their order here.
		RequestTask<Void, Void, Void> task = new ChangePhoneTask(this, callback,
				newPhone, vc, session);
		task.execute();
		return task;
	}
}

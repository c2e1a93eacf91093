package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

	private static UserApi instance = new UserApi();

	public static UserApi getInstance() {
		if (UserApi.instance == null) {
			UserApi.instance = new UserApi();
		}
		return UserApi.instance;
	}

	private UserApi() {
	}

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

	public RequestTask<Void, Void, UserInfo> login(final AppSession session,
			final String userName, final String password,
			final RequestHandler<Void, Void, UserInfo> handler) {
		handler.createExecutor(ApiUrls.loginUrl);
		final RequestTask<Void, Void, UserInfo> task = new LoginTask(this,
				handler, userName, password, session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, Void> logout(final AppSession session,
			final RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.logoutUrl);
		final RequestTask<Void, Void, Void> task = new LogoutTask(this, handler,
				session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, String> uploadPhoto(
			final AppSession session, final String photoData,
			final RequestHandler<Void, Void, String> handler) {
		handler.createExecutor(ApiUrls.modifyPhotoUrl);
		final RequestTask<Void, Void, String> task = new UploadPhotoTask(this,
				handler, photoData, session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, UserInfo> getEngineerInfo(
			final AppSession session, final String engineerPid,
			final RequestHandler<Void, Void, UserInfo> handler) {
		handler.createExecutor(ApiUrls.engineerInfoUrl);
		final RequestTask<Void, Void, UserInfo> task = new EngineerInfoTask(
				this, handler, engineerPid, session);
		task.execute();
		return task;
	}

	public RequestTask<Void, Void, Void> appFirstOpen(
			final AppSession session,
			final RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.appFirstOpenUrl);
		final RequestTask<Void, Void, Void> task = new AppFirstOpenTask(this,
				handler, session);
		task.execute();
		return task;
	}
}

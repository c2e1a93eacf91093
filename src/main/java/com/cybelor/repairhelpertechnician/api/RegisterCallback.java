/*
 * Turns the register reply into a UserInfo: parseContent casts the response to a JSONObject and
 * maps it with JsonMapper.fromJson.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class RegisterCallback extends ResponseHandler<UserInfo> {

    RegisterCallback(RegisterTask task) {
        super();
    }

    @Override
    public UserInfo parseContent(Object responseJson) {
        // 构建用户信息对象
        JSONObject jsonUserInfo = (JSONObject) responseJson;
        // A response that is not a JSONObject, such as a JSONArray, makes the cast above throw
        // ClassCastException.
        return JsonMapper.fromJson(UserInfo.class, jsonUserInfo);
    }
}

/*
 * Maps an invitation-code reply straight into an InvitationCodeInfo for InvitationCodeTask. Unlike
 * the bank and wallet parsers, it reads the whole reply object rather than a nested key.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.InvitationCodeInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import org.json.JSONObject;

class InvitationCodeParser extends ResponseHandler {
    final InvitationCodeTask task;

    InvitationCodeParser(InvitationCodeTask invitationCodeTask) {
        this.task = invitationCodeTask;
    }

    public InvitationCodeInfo parseInvitationCode(Object obj) {
        // Throws ClassCastException if the reply is not a JSONObject.
        return JsonMapper.fromJson(InvitationCodeInfo.class, (JSONObject) obj);
    }

    @Override
    public Object parseContent(Object obj) {
        return parseInvitationCode(obj);
    }
}

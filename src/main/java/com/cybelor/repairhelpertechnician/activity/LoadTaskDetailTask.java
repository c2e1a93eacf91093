/*
 * Handles loading a task's details. A result goes to TaskDetailActivity.showRequirementDetail. On
 * error, the code decides between a forced logout and a general error dialog. onError replaces the
 * inherited handler entirely, so it dismisses the progress dialog itself before anything else.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.TechnicianApplication;
import com.cybelor.repairhelpertechnician.cache.UserInfoCache;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.dialogs.ErrorDialogs;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.RequirementInfoDetail;
import com.cybelor.repairhelpertechnician.model.UserInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LoadTaskDetailTask extends RequestHandler<Void, Void, RequirementInfoDetail>
{

    final TaskDetailActivity activity;

    LoadTaskDetailTask(TaskDetailActivity taskdetailactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = taskdetailactivity;
    }

    @Override
    public void onError(ApiException apiexception)
    {
        dismissDialog();
        // 11001: the login has expired, so the user is logged out and sent to the login screen
        if (apiexception.getCode() == 11001)
        {
            ((TechnicianApplication)activity.getApplication()).getAppSession().setUserInfo(new UserInfo());
            UserInfoCache.init(activity);
            UserInfoCache.clear();
            // LoginRedirectListener opens the login screen only on the positive button.
            DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic, activity.getString(R.string.tips), activity.getString(R.string.err_msg_user_exp), new LoginRedirectListener(this));
            return;
        } else
        {
            // Any other code goes to the shared error dialog. The meaning of its true flag lies in
            // ErrorDialogs.
            ErrorDialogs.showError(activity, apiexception, true);
            return;
        }
    }

    @Override
    public void onSuccess(RequirementInfoDetail requirementinfodetail)
    {
        activity.showRequirementDetail(requirementinfodetail);
    }
}

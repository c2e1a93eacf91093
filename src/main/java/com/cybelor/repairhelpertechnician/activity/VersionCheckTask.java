package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.model.VersionInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.update.UpdateHelper;

/**
 * 版本更新
 *
 */
class VersionCheckTask extends RequestHandler<Void, Void, VersionInfo> {

    final HomeActivity activity;

    VersionCheckTask(HomeActivity activity, BaseFragmentActivity context,
                     boolean showLoading) {
        super(context, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(VersionInfo result) {
        UpdateHelper.showUpdateDialog(this.activity, result);
    }
}

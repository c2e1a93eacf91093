/*
 * Handles the reply to the begin-repair request started by GrabbedTaskAdapter.startConfirm. On
 * success it switches the tapped button to the constructed text and style, matching what getView
 * draws for status 3, and writes the returned status into the order, or 3 when the reply is null.
 * The next tap then opens the pay screen, and later rebinds draw the row from the updated status.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.widget.Button;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class StatusUpdateTask extends RequestHandler<Void, Void, Integer> {
    final GrabbedTaskAdapter owner;
    private final Button button;
    private final RequirementInfo requirement;

    StatusUpdateTask(GrabbedTaskAdapter owner, BaseFragmentActivity context,
            Button btnView, RequirementInfo requirement) {
        super(context);
        this.owner = owner;
        this.button = btnView;
        this.requirement = requirement;
    }

    @Override
    public void onSuccess(Integer data) {
        button.setText(R.string.home_constructed);
        if (null == data) {
            requirement.setStatus(3);
        } else {
            requirement.setStatus(data);
        }
        button.setEnabled(true);
        button.setTextColor(owner.context.getResources().getColor(
                R.color.dark_blue));
        button.setBackgroundResource(R.drawable.all_grayline_btn);
    }
}

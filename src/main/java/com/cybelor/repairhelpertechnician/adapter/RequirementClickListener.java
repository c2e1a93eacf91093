/*
 * Handles taps on a grabbed order's state button by comparing the button's current text with
 * string resources. The constructing text opens a confirm dialog whose result goes to
 * ConfirmDialogListener; the constructed and modify-pay texts start PayActivity through the
 * adapter's fragment with the order's pid and contact phone, differing only in the type extra, 1
 * or 0. Any other text does nothing.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.activity.PayActivity;
import com.cybelor.repairhelpertechnician.dialogs.DialogHelper;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;

class RequirementClickListener implements View.OnClickListener {
    final GrabbedTaskAdapter adapter;
    private final RequirementInfo requirement;

    RequirementClickListener(GrabbedTaskAdapter adapter,
            RequirementInfo requirement) {
        this.adapter = adapter;
        this.requirement = requirement;
    }

    @Override
    public void onClick(View v) {
        Button button = (Button) v;
        // The cast needs the button's text to be a String, and matching works only while it equals
        // the resource text exactly, so getView's button labels and these checks must change
        // together.
        String buttonString = (String) button.getText();
        if (buttonString.equals(adapter.context.getResources().getString(
                R.string.home_constructing))) {
            // The adapter's context must be an Activity to host the dialog.
            DialogHelper
                    .show((Activity) adapter.context,
                            2, R.drawable.dialog_remind_pic,
                            adapter.context.getResources().getString(
                                    R.string.tips),
                            adapter.context.getResources().getString(
                                    R.string.home_confirm_construct),
                            new ConfirmDialogListener(this, requirement, v));
        } else if (buttonString.equals(adapter.context.getResources()
                .getString(R.string.home_constructed))) {
            Intent payIntent = new Intent();
            payIntent.setClass(adapter.context, PayActivity.class);
            payIntent.putExtra("requirementPid", requirement.getPid());
            payIntent.putExtra("factoryPhone", requirement.getLiaisonsPhone());
            payIntent.putExtra("type", 1);
            // Started from the fragment so that its onActivityResult receives the outcome under
            // request code 1010.
            adapter.fragment.startActivityForResult(payIntent,
                    1010);
        } else if (buttonString.equals(adapter.context.getResources()
                .getString(R.string.home_modify_pay))) {
            Intent payIntent = new Intent();
            payIntent.setClass(adapter.context, PayActivity.class);
            payIntent.putExtra("requirementPid", requirement.getPid());
            payIntent.putExtra("factoryPhone", requirement.getLiaisonsPhone());
            payIntent.putExtra("type", 0);
            adapter.fragment.startActivityForResult(payIntent,
                    1010);
        }

    }
}

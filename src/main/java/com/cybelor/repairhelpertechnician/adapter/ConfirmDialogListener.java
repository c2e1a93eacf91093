/*
 * Receives the result of the confirm-construction dialog opened by RequirementClickListener and,
 * on the positive button only, asks the grabbed-task adapter to start the repair for that order.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.cybelor.repairhelpertechnician.dialogs.Callback;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;

class ConfirmDialogListener implements Callback {
    final RequirementClickListener owner;
    private final RequirementInfo requirement;
    private final View view;

    ConfirmDialogListener(RequirementClickListener owner,
            RequirementInfo requirement, View v) {
        this.owner = owner;
        this.requirement = requirement;
        this.view = v;
    }

    @Override
    public void onResult(int resultCode) {
        switch (resultCode) {
        case DialogInterface.BUTTON_POSITIVE:
            // Reaches the adapter through the click listener; the kept view must be the row's
            // Button, since the status update later restyles it.
            owner.adapter.startConfirm(requirement.getPid(), (Button) view,
                    requirement);
            break;
        default:
            break;
        }
    }
}

package com.cybelor.repairhelpertechnician.adapter;

import android.widget.CompoundButton;

import com.cybelor.repairhelpertechnician.model.RepaireProject;

/**
 * Adds or removes the row's project in the adapter's selection on every check change.
 */
class ProjectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RepairProjectAdapter owner;

    ProjectCheckedListener(RepairProjectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be the Integer position that getView set.
        int p = (Integer) buttonView.getTag();
        if (isChecked) {
            owner.selectedProjects.add((RepaireProject) owner.projects.get(p));
        } else {
            owner.selectedProjects.remove(owner.projects.get(p));
        }
    }
}

/*
 * Keeps a RepairProjectAdapter's selected projects in step with its check boxes: checking adds the
 * project at the box's position, and unchecking removes it.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.widget.CompoundButton;

class ProjectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RepairProjectAdapter owner;

    ProjectCheckedListener(RepairProjectAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box's tag must hold its row position as an Integer.
        int position = (Integer) buttonView.getTag();
        if (isChecked) {
            owner.selectedProjects.add(owner.projects.get(position));
        } else {
            owner.selectedProjects.remove(owner.projects.get(position));
        }
    }
}

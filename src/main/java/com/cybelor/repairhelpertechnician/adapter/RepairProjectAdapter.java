/*
 * List adapter that shows each repair project as a check box row and tracks which are ticked:
 * getView restores each row's tick by matching names against the selection list, then attaches a
 * ProjectCheckedListener that edits that same list, which getSelectedProjects hands to the caller.
 * A non-null selection passed in is used directly, so the caller's list sees every change.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.RepaireProject;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修项目Adapter
 * 
 */
public class RepairProjectAdapter extends BaseAdapter {
    
    /** 上下文 */
    private Context context = null;
    
    List<RepaireProject> projects = null;
    
    /**
     * Package-visible so ProjectCheckedListener can add and remove entries.
     */
    List<RepaireProject> selectedProjects = null;
    
    /**
     * A null selection list becomes an empty list, so getView and ProjectCheckedListener can add
     * to it directly.
     */
    public RepairProjectAdapter(Context context,
            List<RepaireProject> projectList,
            List<RepaireProject> selectedProjectList) {
        this.context = context;
        this.projects = projectList;
        if (null == selectedProjectList) {
            this.selectedProjects = new ArrayList<RepaireProject>();
        } else {
            this.selectedProjects = selectedProjectList;
        }
    }
    
    @Override
    public int getCount() {
        return projects.size();
    }
    
    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if projects is reordered.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBoxHolder holder;
        // Holder pattern: the CheckBox is found once per inflated row and taken from the tag when
        // the row is reused.
        if (convertView == null) {
            holder = new CheckBoxHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater
                    .inflate(R.layout.select_work_type, parent, false);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.work_type);
            convertView.setTag(holder);
        } else {
            holder = (CheckBoxHolder) convertView.getTag();
        }
        holder.checkBox.setText(projects.get(position).getName());
        // A reused row still has the previous row's listener: drop it before setting the tick.
        holder.checkBox.setOnCheckedChangeListener(null);
        // The row position is stored on the check box so the listener can find its project.
        holder.checkBox.setTag(position);
        // Cleared first so a reused row that was ticked for another project does not stay ticked.
        holder.checkBox.setChecked(false);
        // Matches by name and puts this list's instance into the selection. That is the same
        // object the listener later passes to remove().
        for (int i = 0; i < selectedProjects.size(); i++) {
            if (selectedProjects.get(i).getName()
                    .equals(projects.get(position).getName())) {
                // The break stops at the first name match; e.g. with selection [Glass, Screen] and
                // row Screen, index 1 is replaced by this row's object.
                selectedProjects.set(i, projects.get(position));
                holder.checkBox.setChecked(true);
                break;
            }
        }
        // Attached only after setChecked, so restoring the tick does not fire the listener and
        // change the selection.
        holder.checkBox.setOnCheckedChangeListener(new ProjectCheckedListener(
                this));
        return convertView;
    }
    
    /**
     * Returns the live selection list, which the check listener keeps changing.
     */
    public List<RepaireProject> getSelectedProjects() {
        return selectedProjects;
    }
}

/*
 * Callback that receives the chosen RepaireProject list, as WorkTypePopupWindow sends it on
 * confirm.
 */
package com.cybelor.repairhelpertechnician.widget;

import java.util.List;

import com.cybelor.repairhelpertechnician.model.RepaireProject;

/**
 * 工种选择监听
 */
public interface OnProjectsSelectedListener {

	void onProjectsSelected(List<RepaireProject> projects);
}

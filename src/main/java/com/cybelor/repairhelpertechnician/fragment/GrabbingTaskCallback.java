/*
 * Feeds GrabbingTaskFragment's list view, requirements list, empty-tips view and adapter to
 * TaskPageCallback. They are read at construction, so onCreateView must have set them before
 * loadTasks builds one.
 */
package com.cybelor.repairhelpertechnician.fragment;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;

/** A page of GrabbingTaskFragment's tasks, put into its list. */
class GrabbingTaskCallback extends TaskPageCallback {

    GrabbingTaskCallback(GrabbingTaskFragment fragment, BaseFragmentActivity activity, boolean isPullDown, boolean showProgress) {
        super(fragment, fragment.listView, fragment.requirements, fragment.emptyTips, fragment.adapter,
                activity, isPullDown, showProgress);
    }
}

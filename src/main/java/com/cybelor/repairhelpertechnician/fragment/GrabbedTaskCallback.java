/*
 * Binds TaskPageCallback to GrabbedTaskFragment's views, list and adapter. These fields are read
 * once at construction, so the callback updates the objects that exist when the request starts.
 */
package com.cybelor.repairhelpertechnician.fragment;

import com.cybelor.repairhelpertechnician.BaseFragmentActivity;

/** A page of GrabbedTaskFragment's tasks, put into its list. */
class GrabbedTaskCallback extends TaskPageCallback {

    GrabbedTaskCallback(GrabbedTaskFragment fragment, BaseFragmentActivity activity, boolean isPullDown, boolean showProgress) {
        super(fragment, fragment.listView, fragment.requirements, fragment.emptyTips, fragment.adapter,
                activity, isPullDown, showProgress);
    }
}

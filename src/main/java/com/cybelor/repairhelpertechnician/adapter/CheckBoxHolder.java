/*
 * Caches one row's CheckBox for reuse through the row's tag.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.widget.CheckBox;

final class CheckBoxHolder {
    CheckBox checkBox;
}

package com.cybelor.repairhelpertechnician.adapter;

import android.widget.TextView;

/**
 * Four text view references for one list row.
 */
class TextViewHolder {
    TextView firstView;
    TextView secondView;
    TextView thirdView;
    TextView fourthView;
}

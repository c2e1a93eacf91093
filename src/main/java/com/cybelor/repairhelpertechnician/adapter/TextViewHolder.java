package com.cybelor.repairhelpertechnician.adapter;

import android.widget.TextView;

/**
 * The four text views of one wallet detail row.
 */
class TextViewHolder {
    TextView typeView;
    TextView balanceView;
    TextView dateView;
    TextView changeView;
}

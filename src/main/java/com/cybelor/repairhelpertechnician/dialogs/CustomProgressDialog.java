/*
 * Shows a centred progress dialog built from the custom_progress_dialog layout and style, with an
 * optional message line.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;

/**
 * 自定义Progress Dialog
 *
 */
public class CustomProgressDialog extends Dialog {
    public CustomProgressDialog(Context context, String msg) {
        this(context, R.style.custom_progress_dialog, msg);
    }

    public CustomProgressDialog(Context context, int theme, String msg) {
        super(context, theme);
        setContentView(R.layout.custom_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView msgText = (TextView) findViewById(R.id.prograss_dlg_msg);
        if (msgText != null) {
            // A null msg gives GONE, so the layout collapses the empty text instead of leaving a
            // blank line.
            msgText.setVisibility(msg != null ? View.VISIBLE
                    : View.GONE);
            msgText.setText(msg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes are deliberately ignored.
    }
}

/*
 * Holds the views of one task detail message row, looked up once at inflation and reused when
 * MultimediaAdapter rebinds a recycled row.
 */
package com.cybelor.repairhelpertechnician.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.widget.CircleImageView;

public class MultimediaViewHolder {
	final MultimediaAdapter adapter;
	CircleImageView headImage;
	TextView voiceMsg;
	TextView keyboardMsg;
	TextView voiceTime;
	LinearLayout voiceLayout;
	LinearLayout keyboardLayout;
	RelativeLayout voiceKeyboardLayout;

	public MultimediaViewHolder(MultimediaAdapter multimediaAdapter) {
		adapter = multimediaAdapter;
	}
}

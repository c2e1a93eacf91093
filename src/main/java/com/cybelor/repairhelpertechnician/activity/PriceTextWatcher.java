/*
 * Watches the payment amount field, enlarging the text while anything is typed and keeping at most
 * two digits after the decimal point. Typed text is cut back in place and the cursor is moved to
 * the end.
 */
package com.cybelor.repairhelpertechnician.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.util.DensityUtils;

class PriceTextWatcher implements TextWatcher {
	final PayActivity activity;

	PriceTextWatcher(PayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The sizes come from dimension resources in pixels, converted to sp because setTextSize
		// takes sp by default.
		if (s.length() > 0) {
			activity.pay.setTextSize(DensityUtils.px2sp(activity, activity.getResources().getDimensionPixelSize(R.dimen.text_30)));
		} else {
			activity.pay.setTextSize(DensityUtils.px2sp(activity, activity.getResources().getDimensionPixelSize(R.dimen.text_14)));
		}
		
		String temp = s.toString();
		if(temp.equals("")) return;
        int posDot = temp.indexOf(".");
        if (posDot != -1) {
           // More than two digits after the dot are cut back to two: "12.345" has the dot at 2 and
           // length 6, so it keeps 6 - (6-2-3) = 5 characters, giving "12.34".
           if (temp.length() - posDot > 3) {
            temp = temp.substring(0, temp.length() - (temp.length()-posDot-3));
            activity.pay.setText(temp);
            activity.pay.setSelection(temp.length());
           }
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}

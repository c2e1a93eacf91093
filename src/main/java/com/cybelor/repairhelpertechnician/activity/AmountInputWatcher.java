package com.cybelor.repairhelpertechnician.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AmountInputWatcher
    implements TextWatcher
{

    final WithdrawDepositActivity activity;

    AmountInputWatcher(WithdrawDepositActivity withdrawdepositactivity)
    {
        activity = withdrawdepositactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Example: "12.3456" has its dot at index 2, and 7 - 2 = 5 > 3, so 2 characters are cut,
     * giving "12.34".
     */
    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // cut the input to at most two digits after the decimal point
        String s = charsequence.toString();
        if (!s.equals("") && s.indexOf(".") != -1 && s.length() - s.indexOf(".") > 3)
        {
            String s1 = s.substring(0, s.length() - ((s.length() - s.indexOf(".")) - 3));
            // setText fires this method again, but the new text passes the check, so there is no
            // loop. The cursor then moves to the end.
            activity.moneyEdit.setText(s1);
            activity.moneyEdit.setSelection(s1.length());
        }
    }
}

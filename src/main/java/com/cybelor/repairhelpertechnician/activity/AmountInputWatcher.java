/*
 * Watches the amount field on the withdrawal screen and cuts any text with more than two digits
 * after the first decimal point. Only onTextChanged acts; the other two callbacks are empty.
 */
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
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // cut the input to at most two digits after the decimal point
        String s = text.toString();
        if (!s.equals("") && s.indexOf(".") != -1 && s.length() - s.indexOf(".") > 3)
        {
            // For example, "12.3456" has its point at index 2 and length 7, so 7 - 2 = 5 > 3, and
            // substring(0, 7 - (5 - 3)) gives "12.34". The setText call fires this watcher again,
            // but 5 - 2 = 3 fails the test, so the rewrite stops after one pass.
            String cut = s.substring(0, s.length() - ((s.length() - s.indexOf(".")) - 3));
            activity.moneyEdit.setText(cut);
            // Setting the text would otherwise move the cursor, so it is put back at the end of
            // the cut value.
            activity.moneyEdit.setSelection(cut.length());
        }
    }
}

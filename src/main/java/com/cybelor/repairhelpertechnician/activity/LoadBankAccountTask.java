/*
 * Fills the account-binding screen with the bound bank card, or switches it to add mode when none
 * comes back. For a card, it stores the info on the activity and shows the bank name and icon. It
 * also shows a masked tail of the account number with the holder name, then leaves add mode.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.util.ImageLoader;

class LoadBankAccountTask extends RequestHandler<Void, Void, BankAccountInfo>
{

    final AccountBindingActivity activity;

    LoadBankAccountTask(AccountBindingActivity accountbindingactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = accountbindingactivity;
    }

    @Override
    public void onSuccess(BankAccountInfo bankaccountinfo)
    {
        // A null result means no card is bound, so no fields are filled and the screen shows its
        // add state.
        if (bankaccountinfo == null)
        {
            activity.setAddMode(true);
            return;
        }
        activity.bankAccountInfo = bankaccountinfo;
        // This line needs getmDepositBank and, below, getmAccountNumber to be non-null, or a
        // NullPointerException follows.
        activity.bankNameText.setText(activity.bankAccountInfo.getmDepositBank().getmName());
        ImageLoader.loadImage(activity, activity.bankAccountInfo.getmDepositBank().getmIcon(), activity.bankIcon);
        String number = activity.bankAccountInfo.getmAccountNumber();
        // show only the last four digits of longer account numbers
        if (number.length() >= 5)
        {
            // For example, "6222021234567890" becomes "7890". A number of four characters or
            // fewer, such as "1234", is shown whole.
            number = number.substring(number.length() - 4, number.length());
        }
        activity.bankNumberText.setText(activity.getString(R.string.account_bank_tail_num) + number
                + "\u3000" + activity.bankAccountInfo.getmHolder());
        activity.setAddMode(false);
    }
}

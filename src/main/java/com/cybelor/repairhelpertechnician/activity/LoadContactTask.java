/*
 * Shows the contact phone and email returned by the request on the contact-us screen. A null
 * ContactInfo would throw here, because no null check is made.
 */
package com.cybelor.repairhelpertechnician.activity;

import com.cybelor.repairhelpertechnician.BaseActivity;
import com.cybelor.repairhelpertechnician.model.ContactInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;

class LoadContactTask extends RequestHandler<Void, Void, ContactInfo>
{

    final ContactUsActivity activity;

    LoadContactTask(ContactUsActivity contactusactivity, BaseActivity baseactivity)
    {
        super(baseactivity);
        activity = contactusactivity;
    }

    @Override
    public void onSuccess(ContactInfo contactinfo)
    {
        activity.phoneText.setText(contactinfo.getmTel());
        activity.emailText.setText(contactinfo.getmEmail());
    }
}

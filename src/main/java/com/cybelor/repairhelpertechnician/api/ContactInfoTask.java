/*
 * Fetches the user's contact info when the task runs. A packet with only the session's package
 * head is sent through the handler's executor, and ContactInfoCallback maps the reply's
 * "ContactInfo" object into the ContactInfo result.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.ContactInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

class ContactInfoTask extends RequestTask {
    final RepairRepository repository;

    private final AppSession session;

    ContactInfoTask(RepairRepository repositoryapi, RequestHandler requesthandler, AppSession appsession) {
        super(requesthandler);
        repository = repositoryapi;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadContactInfo((Void[])aobj);
    }

    protected ContactInfo loadContactInfo(Void avoid[]) {
        try {
            ContactInfoCallback contactinfocallback = new ContactInfoCallback(this);
            return (ContactInfo) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), null), contactinfocallback);
        }
        catch (ApiException apiexception) {
            // Failure is reported through setError, and the result is null rather than an empty
            // ContactInfo.
            setError(apiexception, 1);
            return null;
        }
    }

}

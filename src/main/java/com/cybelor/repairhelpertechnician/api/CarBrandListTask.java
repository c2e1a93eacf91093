/*
 * Fetches the car-brand list when the task runs. It builds a packet that holds only the session's
 * package head and no body, and sends it through the handler's executor. A CarBrandListCallback
 * parses the reply, and the parsed list becomes the task's result.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

class CarBrandListTask extends RequestTask {
    final RepairRepository repository;

    private final AppSession session;

    CarBrandListTask(RepairRepository repositoryapi, RequestHandler requesthandler, AppSession appsession) {
        super(requesthandler);
        repository = repositoryapi;
        session = appsession;
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return loadCarBrands((Void[])aobj);
    }

    protected List<CarBrandInfo> loadCarBrands(Void avoid[]) {
        try {
            CarBrandListCallback carbrandlistcallback = new CarBrandListCallback(this);
            // The cast relies on CarBrandListCallback.parseContent returning a List.
            return (List) callback.getExecutor().execute(PacketBuilder.buildPacket(session.getPackageHead(), null), carbrandlistcallback);
        }
        catch (ApiException apiexception) {
            // On ApiException the error is recorded on the task with setError and null is
            // returned, so callers should look at the recorded error rather than treat null as an
            // empty list.
            setError(apiexception, 1);
            return null;
        }
    }

}

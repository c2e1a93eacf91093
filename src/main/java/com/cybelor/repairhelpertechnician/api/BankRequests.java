/*
 * Starts the bank-related server requests: loading the bank list, and loading, saving and deleting
 * the user's bank account. Each public method follows the same order: bind the caller's
 * RequestHandler to one ApiUrls endpoint with createExecutor, build a task carrying the session
 * (and, for saving, the account data), start it with execute(), and return the started task.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

public class BankRequests {

    /**
     * Created when the class loads, so the null check in getInstance only matters if this field is
     * cleared later; all callers get this one object.
     */
    private static BankRequests instance = new BankRequests();

    private BankRequests() {
    }

    public static BankRequests getInstance() {
        if (instance == null) {
            instance = new BankRequests();
        }
        return instance;
    }

    public RequestTask<Void, Void, List<BankInfo>> loadBankList(AppSession session,
            RequestHandler<Void, Void, List<BankInfo>> handler) {
        // The executor is created before the task exists because the tasks in this package send
        // their packet through callback.getExecutor() once they run.
        handler.createExecutor(ApiUrls.bankListUrl);
        RequestTask<Void, Void, List<BankInfo>> task = new BankListTask(this, handler, session);
        task.execute();
        return task;

    }

    public RequestTask<Void, Void, Void> saveBankAccount(AppSession session, BankAccountInfo bankAccountInfo,
            RequestHandler<Void, Void, Void> handler) {
        handler.createExecutor(ApiUrls.modifyBankAccountV2Url);
        RequestTask<Void, Void, Void> task = new BankAccountSaveTask(this, handler, bankAccountInfo, session);
        task.execute();
        return task;
    }

    public RequestTask<Void, Void, Void> removeBankAccount(AppSession session,
            RequestHandler<Void, Void, Void> handler) {
        // Deletion sends nothing but the session, so the generic ActionTask is used and the result
        // type is Void.
        handler.createExecutor(ApiUrls.deleteBankAccountUrl);
        RequestTask<Void, Void, Void> task = new ActionTask(this, handler, session);
        task.execute();
        return task;
    }

    public RequestTask<Void, Void, BankAccountInfo> loadBankAccount(AppSession session,
            RequestHandler<Void, Void, BankAccountInfo> handler) {
        handler.createExecutor(ApiUrls.bankAccountInfoV2Url);
        RequestTask<Void, Void, BankAccountInfo> task = new BankAccountTask(this, handler, session);
        task.execute();
        return task;
    }
}

/*
 * Shared entry point for the region, car-brand, requirement, repair, message, project, contact and
 * help requests. Each public method follows the same three steps. It binds the caller's handler to
 * one ApiUrls endpoint with createExecutor. It builds the matching task from the handler, its
 * inputs and the session. It starts the task with an empty argument array. The method returns the
 * started task itself, not its result.
 */
package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.model.CarBrandInfo;
import com.cybelor.repairhelpertechnician.model.ContactInfo;
import com.cybelor.repairhelpertechnician.model.MessageInfo;
import com.cybelor.repairhelpertechnician.model.RegionInfo;
import com.cybelor.repairhelpertechnician.model.RepaireProject;
import com.cybelor.repairhelpertechnician.model.RequirementInfo;
import com.cybelor.repairhelpertechnician.model.RequirementInfoDetail;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

public class RepairRepository {
    /**
     * Created eagerly when the class loads, so getInstance returns this same object.
     */
    private static RepairRepository instance = new RepairRepository();

    private RepairRepository() {
    }

    public static RepairRepository getInstance() {
        if (instance == null) {
            instance = new RepairRepository();
        }
        return instance;
    }

    /**
     * Binds the handler to citiesUrl and starts a RegionTask. regionType and parentPid pass
     * straight through to become the task's RegionType and ParentPid body fields.
     */
    public RequestTask<Void, Void, List<RegionInfo>> fetchRegions(AppSession session, int regionType, String parentPid, RequestHandler<Void, Void, List<RegionInfo>> callback) {
        // Runs before the task is created and started, because the task's background work calls
        // getExecutor on its callback.
        callback.createExecutor(ApiUrls.citiesUrl);
        RequestTask requestTask = new RegionTask(this, callback, regionType, parentPid, session);
        // Tasks take their inputs from constructor fields, so execute is given no arguments.
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to carBrandListUrl and starts a CarBrandListTask whose only input is the
     * session.
     */
    public RequestTask<Void, Void, List<CarBrandInfo>> fetchCarBrands(AppSession session, RequestHandler<Void, Void, List<CarBrandInfo>> callback) {
        callback.createExecutor(ApiUrls.carBrandListUrl);
        RequestTask requestTask = new CarBrandListTask(this, callback, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * type, pid, start and length are forwarded in the same order to RequirementListTask, which
     * receives the session last. Keep both lists aligned when adding a parameter, since swapped
     * ints still compile.
     */
    public RequestTask<Void, Void, List<RequirementInfo>> fetchRequirements(AppSession session, int type, String pid, int start, int length, RequestHandler<Void, Void, List<RequirementInfo>> callback) {
        callback.createExecutor(ApiUrls.requirementsUrl);
        RequestTask requestTask = new RequirementListTask(this, callback, type, pid, start, length, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to requirementDetailUrl and starts a RequirementDetailTask for the given
     * pid.
     */
    public RequestTask<Void, Void, RequirementInfoDetail> fetchRequirementDetail(AppSession session, String pid, RequestHandler<Void, Void, RequirementInfoDetail> callback) {
        callback.createExecutor(ApiUrls.requirementDetailUrl);
        RequestTask requestTask = new RequirementDetailTask(this, callback, pid, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Posts to the accept-requirement endpoint and yields the Integer produced by
     * AcceptRequirementTask.
     */
    public RequestTask<Void, Void, Integer> acceptRequirement(AppSession session, String pid, RequestHandler<Void, Void, Integer> callback) {
        callback.createExecutor(ApiUrls.acceptRequirementUrl);
        RequestTask requestTask = new AcceptRequirementTask(this, callback, pid, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Posts to the repair-begin endpoint through BeginRepairTask.
     */
    public RequestTask<Void, Void, Integer> beginRepair(AppSession session, String pid, RequestHandler<Void, Void, Integer> callback) {
        callback.createExecutor(ApiUrls.repairBeginUrl);
        RequestTask requestTask = new BeginRepairTask(this, callback, pid, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to repairDoneV2Url and starts a RepairDoneTask that carries pid and money.
     * money is a boxed Double, so a null value reaches the task as it is.
     */
    public RequestTask<Void, Void, Integer> submitPayment(AppSession session, String pid, Double money, RequestHandler<Void, Void, Integer> callback) {
        callback.createExecutor(ApiUrls.repairDoneV2Url);
        RequestTask requestTask = new RepairDoneTask(this, callback, pid, money, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * The parameters arrive as start, length, type and reach MessageListTask in that order.
     * Swapped ints still compile, so callers must keep this order.
     */
    public RequestTask<Void, Void, List<MessageInfo>> fetchMessages(AppSession session, int start, int length, int type, RequestHandler<Void, Void, List<MessageInfo>> callback) {
        callback.createExecutor(ApiUrls.messageListUrl);
        RequestTask requestTask = new MessageListTask(this, callback, start, length, type, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to readMessageUrl and starts a MarkMessagesReadTask with the pids list.
     * The handler's result type is Void.
     */
    public RequestTask<Void, Void, Void> markMessagesRead(AppSession session, List<String> pids, RequestHandler<Void, Void, Void> callback) {
        callback.createExecutor(ApiUrls.readMessageUrl);
        RequestTask requestTask = new MarkMessagesReadTask(this, callback, pids, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to unreadCountUrl and starts an UnreadCountTask, whose result type is
     * Integer.
     */
    public RequestTask<Void, Void, Integer> fetchCount(AppSession session, RequestHandler<Void, Void, Integer> callback) {
        callback.createExecutor(ApiUrls.unreadCountUrl);
        RequestTask requestTask = new UnreadCountTask(this, callback, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to repairProjectListUrl and starts a ProjectListTask that needs only the
     * session.
     */
    public RequestTask<Void, Void, List<RepaireProject>> fetchProjects(AppSession session, RequestHandler<Void, Void, List<RepaireProject>> callback) {
        callback.createExecutor(ApiUrls.repairProjectListUrl);
        RequestTask requestTask = new ProjectListTask(this, callback, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Posts to the cancel-requirement endpoint.
     */
    public RequestTask<Void, Void, Integer> cancelRequirement(AppSession session, String pid, RequestHandler<Void, Void, Integer> callback) {
        callback.createExecutor(ApiUrls.cancelRequirementUrl);
        RequestTask requestTask = new CancelRequirementTask(this, callback, pid, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Posts pid and money to the update-reward endpoint, and the handler receives no value.
     */
    public RequestTask<Void, Void, Void> updateReward(AppSession session, String pid, Double money, RequestHandler<Void, Void, Void> callback) {
        callback.createExecutor(ApiUrls.updateRewardUrl);
        RequestTask requestTask = new UpdateRewardTask(this, callback, pid, money, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to contactInfoUrl and starts a ContactInfoTask that produces a
     * ContactInfo.
     */
    public RequestTask<Void, Void, ContactInfo> fetchContact(AppSession session, RequestHandler<Void, Void, ContactInfo> callback) {
        callback.createExecutor(ApiUrls.contactInfoUrl);
        RequestTask requestTask = new ContactInfoTask(this, callback, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }

    /**
     * Binds the handler to helpUrl and starts a HelpUrlTask with the int type, producing a String
     * result.
     */
    public RequestTask<Void, Void, String> fetchHelpUrl(AppSession session, int type, RequestHandler<Void, Void, String> callback) {
        callback.createExecutor(ApiUrls.helpUrl);
        RequestTask requestTask = new HelpUrlTask(this, callback, type, session);
        requestTask.execute(new Void[0]);
        return requestTask;
    }
}

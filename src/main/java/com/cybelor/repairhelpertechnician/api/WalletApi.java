package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.AppSession;
import com.cybelor.repairhelpertechnician.model.BankAccountInfo;
import com.cybelor.repairhelpertechnician.model.DealInfo;
import com.cybelor.repairhelpertechnician.model.InvitationCodeInfo;
import com.cybelor.repairhelpertechnician.model.WalletInfo;
import com.cybelor.repairhelpertechnician.task.RequestHandler;
import com.cybelor.repairhelpertechnician.task.RequestTask;

import java.util.List;

/**
 * Singleton entry point for wallet requests. It follows the same pattern as UserApi: bind the
 * callback to an endpoint, then start the task.
 */
public class WalletApi {

    /**
     * 唯一实例
     */
    private static WalletApi instance = new WalletApi();

    /**
     * 默认
     */
    private WalletApi() {
        // 默认无操作
    }

    /**
     * 获取单例
     * 
     * @return 单例
     */
    public static WalletApi getInstance() {
        // The instance is created when the class loads, so this branch runs only if the field has
        // become null.
        if (instance == null) {
            instance = new WalletApi();
        }
        return instance;
    }

    /**
     * 加载qianbao信息
     * 
     * @param session
     *            AppSession
     * @param callback
     *            回调
     * @return 请求任务
     */
    public RequestTask<Void, Void, WalletInfo> loadWallet(AppSession session,
            RequestHandler<Void, Void, WalletInfo> callback) {
        // This must precede execute(), because WalletTask reads the executor back from the
        // callback.
        callback.createExecutor(ApiUrls.walletInfoUrl);
        RequestTask<Void, Void, WalletInfo> task = new WalletTask(this,
                callback, session);
        task.execute();
        return task;
    }

    /**
     * 加载账户记录
     * 
     * @param session
     *            AppSession
     * @param start
     *            起始索引
     * @param size
     *            数量
     * @param callback
     *            回调
     * @return 请求任务
     */
    public RequestTask<Void, Void, List<DealInfo>> loadDeals(
            AppSession session, int start, int size, int type,
            RequestHandler<Void, Void, List<DealInfo>> callback) {
        // start is the first index and size the count. type is passed to DealListTask unchanged.
        callback.createExecutor(ApiUrls.dealListUrl);
        RequestTask<Void, Void, List<DealInfo>> task = new DealListTask(this,
                callback, start, size, type, session);
        task.execute();
        return task;
    }

    /**
     * 提现
     * 
     * @param session
     *            AppSession
     * @param number
     *            金额
     * @param bankAccount
     *            银行账户
     * @param callback
     *            回调
     * @return 请求任务
     */
    public RequestTask<Void, Void, Void> withdraw(AppSession session,
            Double number, BankAccountInfo bankAccount,
            RequestHandler<Void, Void, Void> callback) {
        // number is a boxed Double, so a null amount reaches WithdrawTask as is.
        callback.createExecutor(ApiUrls.drawCashUrl);
        RequestTask<Void, Void, Void> task = new WithdrawTask(this, callback,
                number, bankAccount, session);
        task.execute();
        return task;
    }

    /**
     * Takes no parameters beyond the session. The result is an InvitationCodeInfo.
     */
    public RequestTask<Void, Void, InvitationCodeInfo> loadInvitationCode(
            AppSession session,
            RequestHandler<Void, Void, InvitationCodeInfo> callback) {
        callback.createExecutor(ApiUrls.invitationCodeDesUrl);
        RequestTask<Void, Void, InvitationCodeInfo> task = new InvitationCodeTask(
                this, callback, session);
        task.execute();
        return task;
    }

}

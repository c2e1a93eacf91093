package com.cybelor.repairhelpertechnician.api;

import com.cybelor.repairhelpertechnician.model.BankInfo;
import com.cybelor.repairhelpertechnician.task.ResponseHandler;
import com.cybelor.repairhelpertechnician.util.JsonMapper;

import java.util.List;

/**
 * Parses the bank list from the "BankInfos" entry of the response.
 */
class BankInfoCallback extends ResponseHandler<List<BankInfo>> {

    /**
     * 所属任务
     */
    private final BankListTask owner;

    /**
     * 构造方法
     */
    BankInfoCallback(BankListTask owner) {
        super();
        this.owner = owner;
    }

    /**
     * Whatever parseList returns for a missing key or a null response is passed through
     * unchanged.
     */
    @Override
    public List<BankInfo> parseContent(Object responseJson) {
        return JsonMapper.parseList(BankInfo.class,
                "BankInfos", responseJson);
    }
}

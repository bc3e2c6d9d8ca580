/*
 * Keeps run-time state in one shared instance: the init params, the logged-in account id and the
 * BI creative value.
 */
package com.welbelix.fusionsdk.helper;

import com.welbelix.fusionsdk.entity.FsInitParams;

/**
 * 融合SDK运行时保存的数据：初始化参数、登录账号ID、BI投放标识
 */
public class UsLocalSaveHelper {

    private static UsLocalSaveHelper instance;
    private FsInitParams usInitParams;
    /**
     * Starts empty rather than null, so callers can use it before any login.
     */
    private String accountID = "";

    public static UsLocalSaveHelper getInstance() {
        if (instance == null) {
            instance = new UsLocalSaveHelper();
        }
        return instance;
    }

    public FsInitParams getUsInitParams() {
        // Null until setUsInitParams is called.
        return usInitParams;
    }

    public void setUsInitParams(FsInitParams usInitParams) {
        this.usInitParams = usInitParams;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getBiCreative() {
        // Read from the config on each call, so it follows the last loaded config and is empty
        // when unset.
        return FusionConfigParamsHelper.getInstance().getSDKParam("bi_creative");
    }
}

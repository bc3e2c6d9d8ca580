/*
 * Sends a game data submission that is not role data through HttpRequests.get to the bi_url config
 * value, tagged with request code 10003. BiReportCallback receives the role data and the activity,
 * and whatever code and message it hands to the inner callback are forwarded unchanged to the
 * game.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.inf.IFusionRequestCallback;

/**
 * BI数据上报：签名后发到配置参数bi_url，结果通过onExtendResult回调给游戏
 */
public class BiReporter {

    public static final int REQUEST_CODE_BI = 10003;
    private static BiReporter instance;

    public static BiReporter getInstance() {
        if (instance == null) {
            instance = new BiReporter();
        }
        return instance;
    }

    public void report(Activity activity, GameRoleInfo roleInfo) {
        IFusionRequestCallback _callback = new IFusionRequestCallback() {
            @Override
            public void onResult(int code, String msg) {
                // Needs the listener stored by FusionSDK.init, and runs on whichever thread
                // invokes the callback.
                FusionSDK.getInstance().getFusionSDKListener().onExtendResult(code, msg);
            }
        };
        HttpRequests.get(activity, FusionConfigParamsHelper.getInstance().getSDKParam("bi_url"),
                new BiReportCallback(this, activity, _callback, activity, roleInfo), REQUEST_CODE_BI);
    }
}

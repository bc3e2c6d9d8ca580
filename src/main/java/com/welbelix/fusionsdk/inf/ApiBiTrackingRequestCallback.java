/*
 * Adapts a network request to IFusionRequestCallback. The request side calls getDataMap, which
 * gives subclasses an empty map to fill through handleDataMap. The network side then calls
 * onSuccess or onFailed, and both pass a code and text to the game's callback on the activity's UI
 * thread.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.util.MkLog;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * BI打点请求回调：参数由handleDataMap填充，结果在activity的UI线程交给IFusionRequestCallback
 */
public abstract class ApiBiTrackingRequestCallback implements MkRequestCallback {

    private final Activity activity;
    private final IFusionRequestCallback callback;

    public ApiBiTrackingRequestCallback(Activity activity, IFusionRequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public abstract void handleDataMap(FsInitParams params, HashMap data);

    @Override
    public HashMap getDataMap(FsInitParams initParams) {
        // A new map per call, so one request's parameters never carry into the next.
        HashMap data = new HashMap();
        handleDataMap(initParams, data);
        return data;
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Success always reports 200, whatever the requestCode was.
        deliver(HttpURLConnection.HTTP_OK, result);
    }

    @Override
    public void onFailed(int requestCode, int errCode, String errMsg) {
        MkLog.e("BI请求失败 requestCode=" + requestCode + ", errCode=" + errCode + ", errMsg=" + errMsg);
        deliver(errCode, errMsg);
    }

    private void deliver(final int code, final String msg) {
        // Hops to the UI thread because the result arrives on the network thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, msg);
            }
        });
    }
}

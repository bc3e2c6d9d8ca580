/*
 * Contract for one network request: it supplies the request parameters and receives the outcome
 * tagged with requestCode.
 */
package com.welbelix.fusionsdk.inf;

import com.welbelix.fusionsdk.entity.FsInitParams;

import java.util.HashMap;

/**
 * 网络请求回调：提供请求参数，并接收请求结果(在网络线程回调)
 */
public interface MkRequestCallback {
    HashMap getDataMap(FsInitParams initParams);

    void onSuccess(int requestCode, String result);

    void onFailed(int requestCode, int errCode, String errMsg);
}

/*
 * One-method callback carrying a status code and message text.
 */
package com.welbelix.fusionsdk.inf;

/**
 * 融合SDK网络请求结果，在UI线程回调；code为HTTP状态码，请求异常时为-1
 */
public interface IFusionRequestCallback {
    void onResult(int code, String msg);
}

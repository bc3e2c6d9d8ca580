/*
 * Sends fusion API requests through the NetWorker singleton. get and post both go through
 * dispatch, which reads the saved init params and picks a path by method. The get path adds an MD5
 * sign to the callback's data map and sends the map as an encoded body. The post path appends the
 * encoded map to the URL with no sign and always uses request code 10004. When no init params are
 * saved yet, a request is dropped with only a log.
 */
package com.welbelix.fusionsdk.api;

import android.app.Activity;

import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.inf.MkRequestCallback;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.ParamsUtil;

import java.util.HashMap;

/**
 * 类HttpRequests.java的实现描述：网络请求工具类
 */
public final class HttpRequests {

    public static int METHOD_GET = 1;
    public static int METHOD_POST = 2;

    //发送get请求
    public static void get(final Activity activity, final String url, final MkRequestCallback
            callback, final int requestCode) {
        dispatch(activity, url, METHOD_GET, callback, requestCode);
    }

    //发送post请求
    public static void post(final Activity activity, final String url, final
    MkRequestCallback callback) {
        dispatch(activity, url, METHOD_POST, callback, 10004);
    }

    private static void dispatch(final Activity activity, final String url, final int method, final MkRequestCallback callback,
                                 final int requestCode) {
        FsInitParams initParams = UsLocalSaveHelper.getInstance().getUsInitParams();
        // When init params are missing, nothing is sent and the callback never gets a result.
        if (initParams == null) {
            MkLog.d("初始化参数为空");
            return;
        }
        try {
            if (method == METHOD_GET) {
                doSignedRequest(url, callback, requestCode, initParams);
            } else if (method == METHOD_POST) {
                doPlainRequest(url, callback, requestCode, initParams);
            } else {
                MkLog.d("MkNetWorker 暂不支持该请求方法");
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            MkUtil.showTip(activity, "发送API请求数据出错！");
        }
    }

    //发送请求,签名
    private static void doSignedRequest(final String url, final MkRequestCallback callback, final int requestCode,
                                        final FsInitParams initParams) {
        HashMap dataMap = callback.getDataMap(initParams);
        // The sign is the MD5 of the sign content followed directly by the API key; it is computed
        // before "sign" is added, so the key itself never goes into the body.
        String signStr = ParamsUtil.toSignContent(dataMap) + MkUtil.getFusionSDKApiKey();
        String sign = MkMD5.stringToMD5(signStr);
        dataMap.put("sign", sign);
        StringBuffer sb = ParamsUtil.toQueryString(dataMap, "utf-8");
        MkLog.w(MkUtil.isDebugNetApi(url));
        sendBody(url, sb.toString(), callback, requestCode);
    }

    //发送请求,不签名
    private static void doPlainRequest(final String url, final MkRequestCallback callback, final int requestCode, final
    FsInitParams initParams) {
        // The url is used as the prefix, with nothing added between it and the encoded parameters.
        String requestUrl = url + ParamsUtil.toQueryString(callback.getDataMap(initParams), "utf-8").toString();
        sendRequest(requestUrl, callback, requestCode);
    }

    //发送请求,带请求体
    private static void sendBody(String url, String body, MkRequestCallback callback, int requestCode) {
        NetWorker.getInstance().send(url, requestCode, body, callback);
    }

    //发送请求,参数在url中
    private static void sendRequest(String url, MkRequestCallback callback, int requestCode) {
        NetWorker.getInstance().send(url, requestCode, callback);
    }

}

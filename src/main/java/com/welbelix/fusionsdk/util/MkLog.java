/*
 * Writes SDK logs under one tag. A process-wide level gates debug and warning output but never
 * errors.
 */
package com.welbelix.fusionsdk.util;

import android.util.Log;

/**
 * 融合SDK日志工具。logLevel为0时只输出错误日志，大于0时输出全部日志。
 */
public class MkLog {

    private static final String TAG = "MkFusionSDK";
    /**
     * Defaults to 1, so everything is logged until setLogLevel lowers it.
     */
    private static int logLevel = 1;

    public static void setLogLevel(int level) {
        // There is no range check: any value of 0 or less hides debug and warning lines.
        logLevel = level;
    }

    public static void d(String msg) {
        if (logLevel > 0) {
            // String.valueOf turns a null message into the text null, which Log would reject.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (logLevel > 0) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}

/*
 * Logs under the MkPermission tag without any level filter, so debug lines always print, unlike
 * MkLog.
 */
package com.welbelix.permission.utils;

import android.util.Log;

/**
 * 权限模块日志工具
 */
public class LogUtil {

    private static final String TAG = "MkPermission";

    public static void e(String msg, Throwable tr) {

        Log.e(TAG, String.valueOf(msg), tr);
    }

    public static void e(String msg) {

        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {

        Log.d(TAG, String.valueOf(msg));
    }
}

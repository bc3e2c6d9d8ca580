/*
 * Keeps QuickSDK's own Application setup and then forwards attachBaseContext, onCreate,
 * onTerminate and configuration changes to FsApplicationHelper, each after the super call, so
 * QuickSDK handles every event first.
 */
package com.welbelix.fusionsdk.adapter;

import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.helper.FsApplicationHelper;
import com.quicksdk.QuickSdkApplication;

/**
 * 继承QuickSDK的Application，并将生命周期转发给融合SDK
 */
public class SDKquickNoProxyApplication extends QuickSdkApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The fusion side receives both this Application and the base context once super has
        // attached it.
        FsApplicationHelper.getInstance().reflectInvokeFsAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FsApplicationHelper.getInstance().reflectInvokeFsOnCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FsApplicationHelper.getInstance().reflectInvokeFsOnTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FsApplicationHelper.getInstance().reflectInvokeFsOnConfigurationChanged(newConfig);
    }

}

/*
 * Application hooks that FusionSDK relays through IApplicationListener: attach and create only log
 * the cache directory and the application info read from the SDK singleton, while configuration
 * changes and termination are ignored.
 */
package com.welbelix.sdkdemo;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.util.MkLog;

public class SDKDemoApplication implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context base) {
        MkLog.d("application " + FusionSDK.getInstance().getApplication().getCacheDir());
    }

    @Override
    public void onProxyCreate(Application application) {
        MkLog.d("context " + FusionSDK.getInstance().getApplicationContext().getApplicationInfo().toString());
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }
}

/*
 * Lifecycle hooks a game implements; FsApplicationHelper creates the class by reflection, so it
 * needs a public no-argument constructor.
 */
package com.welbelix.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏的Application监听，类名由配置参数application_listener指定
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration newConfig);

    void onTerminate();
}

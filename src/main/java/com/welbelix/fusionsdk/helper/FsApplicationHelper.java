/*
 * Forwards a proxy Application's lifecycle to a game listener that is created by reflection.
 * reflectInvokeFsAttachBaseContext must run first: it stores the Application in FusionSDK, loads
 * the config and builds the listener named by application_listener. The other three methods
 * forward only when that step produced a listener, so they do nothing if it failed or never ran.
 * The helper and its listener live in one lazily created shared instance.
 */
package com.welbelix.fusionsdk.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.inf.IApplicationListener;
import com.welbelix.fusionsdk.util.MkLog;

/**
 * 将代理Application的生命周期交给配置参数application_listener指定的游戏监听
 */
public class FsApplicationHelper {

    private static FsApplicationHelper instance;
    private IApplicationListener listener;

    public static FsApplicationHelper getInstance() {
        if (instance == null) {
            instance = new FsApplicationHelper();
        }
        return instance;
    }

    /**
     * 保存Application，加载配置，并创建游戏的Application监听；找不到监听类时只记录日志
     */
    public void reflectInvokeFsAttachBaseContext(Application application, Context base) {
        // Stored before the listener is built, so that onProxyCreate later receives this same
        // Application.
        FusionSDK.getInstance().setApplication(application);
        // The config has to be loaded here, because the class name read on the next line comes
        // from it.
        FusionConfigParamsHelper.getInstance().setFusionConfig(base);
        // An unset key yields an empty name, which Class.forName rejects, so the catch below takes
        // over.
        String _listenerClassName = FusionConfigParamsHelper.getInstance().getSDKParam("application_listener");
        try {
            // A class that does not implement IApplicationListener throws ClassCastException,
            // which the same catch handles.
            listener = (IApplicationListener) Class.forName(_listenerClassName).newInstance();
        } catch (Exception e) {
            MkLog.e("找不到对应类 " + _listenerClassName, e);
            listener = null;
            return;
        }
        listener.onProxyAttachBaseContext(base);
    }

    public void reflectInvokeFsOnCreate() {
        if (listener != null) {
            listener.onProxyCreate(FusionSDK.getInstance().getApplication());
        }
    }

    public void reflectInvokeFsOnTerminate() {
        if (listener != null) {
            listener.onTerminate();
        }
    }

    public void reflectInvokeFsOnConfigurationChanged(Configuration newConfig) {
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }
}

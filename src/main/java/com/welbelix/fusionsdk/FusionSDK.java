/*
 * Single entry point for the game. It keeps the shared Application, the game's listener and one
 * channel adapter, and forwards login, logout, payment, exit queries, extension calls and activity
 * lifecycle events to that adapter. The adapter is built by reflection on first use from the
 * adapter_class config value. init should come first: it stores the init parameters, sets the log
 * level and saves the listener that the adapter's after* methods report to, and only then asks the
 * adapter to initialize. Game data submissions are split between the adapter and the BI reporter
 * by their metric.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.api.BiReporter;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.permission.MkPermissionHandler;

import org.json.JSONObject;

/**
 * 融合SDK入口：游戏的调用交给配置参数adapter_class指定的渠道适配器
 */
public class FusionSDK {

    private static final String VERSION = "1.0.0";
    /**
     * Created on the first getInstance call and shared afterwards; creation has no locking.
     */
    private static FusionSDK instance;

    /**
     * Set only through setApplication. getApplicationContext dereferences it, so setApplication
     * must have been called first.
     */
    private Application application;
    private FusionSDKListener listener;
    /**
     * Stays null until getAdapter succeeds; every forwarding method goes through getAdapter rather
     * than reading this field.
     */
    private BaseAdapter adapter;

    public static FusionSDK getInstance() {
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    public static String getVersion() {
        return VERSION;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Context getApplicationContext() {
        return application.getApplicationContext();
    }

    public FusionSDKListener getFusionSDKListener() {
        return listener;
    }

    /**
     * 首次使用时按配置参数adapter_class创建适配器
     */
    private BaseAdapter getAdapter() {
        // Built once: the configured class is loaded, instantiated through its no-argument
        // constructor and cast to BaseAdapter. On any failure the error is logged and the field
        // stays null, so the next call tries again.
        if (adapter == null) {
            String _adapterClassName = FusionConfigParamsHelper.getInstance().getSDKParam("adapter_class");
            try {
                adapter = (BaseAdapter) Class.forName(_adapterClassName).newInstance();
            } catch (Exception e) {
                MkLog.e("找不到对应类 " + _adapterClassName, e);
            }
        }
        return adapter;
    }

    public void init(Activity activity, FsInitParams params, FusionSDKListener listener) {
        // The init parameters are saved before the adapter starts because the adapter reads them
        // later, for example showSubmitDataTipDialog in submitGameRoleInfo.
        UsLocalSaveHelper.getInstance().setUsInitParams(params);
        MkLog.setLogLevel(params.logLevel);
        // Set before initSDK because the adapter's afterInitSDK reports through this listener,
        // possibly from within initSDK itself.
        this.listener = listener;
        getAdapter().initSDK(activity);
    }

    public void login(Activity activity) {
        // The adapter's second argument is passed as an empty string here.
        getAdapter().login(activity, "");
    }

    public void logout(Activity activity) {
        getAdapter().logout(activity);
    }

    /**
     * 没有订单服务器，融合订单号即游戏的订单号；角色为最近一次提交的角色数据
     */
    public void pay(Activity activity, FsPayParams payParams) {
        // Copies the payment parameters into an order in the sequence the FsOrderInfo constructor
        // takes, with one argument given as an empty string.
        FsOrderInfo _orderInfo = new FsOrderInfo(payParams.getPayMoney(), payParams.getGoodsName(),
                payParams.getGoodsDesc(), payParams.getGoodsId(), payParams.getGoodsCount(), payParams.getCpOrderId(),
                payParams.getCpNotifyUrl(), payParams.getCpExt(), payParams.getIsSandbox(),
                payParams.getExchangeGoldRate(), "", payParams.getPayType());
        MkLog.d("pay " + _orderInfo);
        // The role is the static GameRoleInfo.instance, not a value passed by the game, and the
        // extra data is an empty JSON object.
        getAdapter().pay(activity, _orderInfo, GameRoleInfo.instance, new JSONObject());
    }

    /**
     * 角色数据交给适配器，其他数据作为BI数据上报
     */
    public void submitGameData(Activity activity, String metric, String jsonString) {
        // isMajorGameRoleInfo picks the route: role data goes to the adapter and every other
        // submission goes to BiReporter.
        GameRoleInfo _gameRoleInfo = GameRoleInfo.getInstance(metric, jsonString);
        if (_gameRoleInfo.isMajorGameRoleInfo()) {
            getAdapter().submitGameRoleInfo(activity, _gameRoleInfo);
        } else {
            BiReporter.getInstance().report(activity, _gameRoleInfo);
        }
    }

    public void showFloatView(Activity activity, boolean show) {
        getAdapter().showFloatView(activity, show);
    }

    public boolean isShowExitDialog() {
        return getAdapter().isShowExitDialog();
    }

    public void exit(Activity activity) {
        getAdapter().exit(activity);
    }

    public boolean isShowLogoutButton() {
        return getAdapter().isShowLogoutButton();
    }

    public boolean isSupportMethod(String methodName) {
        return getAdapter().isSupportMethod(methodName);
    }

    public void callExtMethod(Activity activity, String methodName, Object... params) {
        getAdapter().callExtMethod(activity, methodName, params);
    }

    public Context attachBaseContext(Context context) {
        // The context is returned unchanged; nothing wraps it here.
        return context;
    }

    /**
     * Each lifecycle call is forwarded as is; BaseAdapter's versions do nothing unless a channel
     * adapter overrides them.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        getAdapter().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        getAdapter().onStart(activity);
    }

    public void onRestart(Activity activity) {
        getAdapter().onRestart(activity);
    }

    public void onResume(Activity activity) {
        getAdapter().onResume(activity);
    }

    public void onPause(Activity activity) {
        getAdapter().onPause(activity);
    }

    public void onStop(Activity activity) {
        getAdapter().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        getAdapter().onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getAdapter().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onSaveInstanceState(Bundle outState) {
        getAdapter().onSaveInstanceState(outState);
    }

    public void onNewIntent(Intent intent) {
        getAdapter().onNewIntent(intent);
    }

    public void onBackPressed() {
        getAdapter().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        getAdapter().onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        getAdapter().onWindowFocusChanged(activity, hasFocus);
    }

    /**
     * 适配器处理权限申请时，将申请结果交给权限处理器
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // BaseAdapter's default returns false, so the results are dropped unless the channel
        // adapter takes on permission handling.
        if (getAdapter().isHandlePermission(activity)) {
            MkPermissionHandler.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}

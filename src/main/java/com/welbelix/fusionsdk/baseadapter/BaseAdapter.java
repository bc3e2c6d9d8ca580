/*
 * Base class that each channel adapter extends. FusionSDK calls the abstract init, login, logout,
 * pay and exit methods and the lifecycle hooks, and the adapter reports outcomes back through the
 * protected after* methods. Those methods pass the outcomes to the game's listener, tagging
 * failures with ERR_TYPE_SDK. Defaults here do nothing or answer false, so an adapter overrides
 * only what its channel supports. The after* methods need FusionSDK.init to have stored the
 * listener first.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;

import org.json.JSONObject;

import java.util.Map;

/**
 * 渠道适配器基类：渠道适配器实现SDK功能，并通过after*方法把渠道结果回调给游戏
 */
public abstract class BaseAdapter {

    public abstract void initSDK(Activity activity);

    public abstract void login(Activity activity, String str);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, FsOrderInfo fsOrderInfo, GameRoleInfo gameRoleInfo, JSONObject jSONObject);

    public abstract void exit(Activity activity);

    /**
     * 记录提交的角色数据；初始化参数showSubmitDataTipDialog为true时弹出角色数据提示框
     */
    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // The role summary is logged on every submission. The dialog appears only when init
        // parameters exist and ask for it; its single positive button has no action, so pressing
        // it just closes the dialog.
        String _roleInfo = gameRoleInfo.printMajorGameRoleInfo();
        MkLog.d("submitGameRoleInfo " + _roleInfo);
        FsInitParams _initParams = UsLocalSaveHelper.getInstance().getUsInitParams();
        if (_initParams != null && _initParams.showSubmitDataTipDialog) {
            new AlertDialog.Builder(activity).setTitle("提交角色数据").setMessage(_roleInfo)
                    .setPositiveButton("确定", null).show();
        }
    }

    public void showFloatView(Activity activity, boolean show) {
        MkLog.d("showFloatView " + show);
    }

    /**
     * false makes FusionSDK drop permission results instead of handing them to
     * MkPermissionHandler.
     */
    public boolean isHandlePermission(Activity activity) {
        return false;
    }

    public boolean isShowExitDialog() {
        return false;
    }

    public boolean isShowLogoutButton() {
        return false;
    }

    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void callExtMethod(Activity activity, String methodName, Object... params) {
        MkLog.d("callExtMethod " + methodName);
    }

    protected String getSdkParam(String key) {
        return FusionConfigParamsHelper.getInstance().getSDKParam(key);
    }

    protected boolean isLandScape() {
        // True only for the text "true" in any letter case; a missing or different value reads as
        // false.
        return Boolean.parseBoolean(getSdkParam("is_landscape"));
    }

    /**
     * 用渠道登录参数生成账号，用户名为uid
     */
    protected ApiLoginAccount getApiLoginAccount(Map map) {
        // uid goes through String.valueOf, so a map without a uid gives the user name "null"; the
        // whole map is kept for afterLoginSDK.
        return new ApiLoginAccount(String.valueOf(map.get("uid")), map);
    }

    protected void afterInitSDK() {
        FusionSDK.getInstance().getFusionSDKListener().onInitSuccess("初始化成功");
    }

    /**
     * Every failure is tagged ERR_TYPE_SDK and keeps the channel's own code and message.
     */
    protected void afterInitSDKFailed(int errCode, String errMsg) {
        FusionSDK.getInstance().getFusionSDKListener().onInitFailed(FusionErrType.ERR_TYPE_SDK, errCode, errMsg);
    }

    /**
     * 保存账号ID，并把登录用户信息回调给游戏
     */
    protected void afterLoginSDK(ApiLoginAccount account) {
        // The user id comes from the map's uid and the token from its token entry, both through
        // String.valueOf, so a missing entry becomes the text "null"; the name comes from the
        // account.
        Map _map = account.getMap();
        LoginUserInfo _userInfo = new LoginUserInfo(String.valueOf(_map.get("uid")), account.getUserName(),
                String.valueOf(_map.get("token")));
        // The account id is saved before the game is told, so code reacting to onLoginSuccess can
        // already read it.
        UsLocalSaveHelper.getInstance().setAccountID(_userInfo.getUserId());
        FusionSDK.getInstance().getFusionSDKListener().onLoginSuccess(FusionConfigParamsHelper.getInstance().getSDKName(), _userInfo);
    }

    protected void afterLoginSDKFailed(int errCode, String errMsg) {
        FusionSDK.getInstance().getFusionSDKListener().onLoginFailed(FusionConfigParamsHelper.getInstance().getSDKName(),
                FusionErrType.ERR_TYPE_SDK, errCode, errMsg);
    }

    protected void afterLogoutSDK() {
        FusionSDK.getInstance().getFusionSDKListener().onLogoutSuccess();
    }

    protected void afterLogoutSDKFailed(int errCode, String errMsg) {
        FusionSDK.getInstance().getFusionSDKListener().onLogoutFailed(FusionErrType.ERR_TYPE_SDK, errCode, errMsg);
    }

    protected void afterPaySDK() {
        FusionSDK.getInstance().getFusionSDKListener().onPaySuccess();
    }

    protected void afterPaySDKFailed(int errCode, String errMsg) {
        FusionSDK.getInstance().getFusionSDKListener().onPayFailed(FusionErrType.ERR_TYPE_SDK, errCode, errMsg);
    }

    protected void afterExitSDK() {
        FusionSDK.getInstance().getFusionSDKListener().onExitSuccess();
    }

    //以下为activity生命周期，渠道适配器按需重写

    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int responseCode, Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }
}

/*
 * Receives FusionSDK result callbacks and reports each as a short toast on the Activity given to
 * the constructor. Failures go through showErrTip, which also logs and skips the toast when that
 * Activity is null or finishing. A successful logout immediately starts a new login through
 * FusionSDKUtils, and a successful exit finishes the Activity and ends the process.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.widget.Toast;

import com.welbelix.fusionsdk.define.FusionErrType;
import com.welbelix.fusionsdk.entity.LoginUserInfo;
import com.welbelix.fusionsdk.listener.FusionSDKListener;
import com.welbelix.fusionsdk.util.MkLog;

public class SDKDemoListener implements FusionSDKListener {

    private Activity _activity;
    public  SDKDemoListener(Activity activity){
        _activity = activity;
    }

    @Override
    public void onInitSuccess(String msg) {
        showTip("调用init函数成功,msg:" + msg);
    }

    @Override
    public void onInitFailed(int errType, int errCode, String errMsg) {
        showErrTip("(>_<)调用Init函数失败", errType, errCode, errMsg);
    }

    @Override
    public void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo) {
        showTip("调用login函数成功,platformName=" + platformName + "\r\n,LoginUserInfo=" + loginUserInfo.toString());
    }

    @Override
    public void onLoginFailed(String platformName, int errType, int errCode, String errMsg) {
        showErrTip("(>_<)调用login函数失败,platformName=" + platformName, errType, errCode, errMsg);
    }

    @Override
    public void onLogoutSuccess() {
        showTip("调用Logout函数成功，接下来调用login函数");
        try {
            // Logging back in right after logout; an exception here is shown as an SDK-type error
            // with code -1.
            FusionSDKUtils.login();
        }catch (Exception ex){
            showErrTip("onLogoutSuccess失败", FusionErrType.ERR_TYPE_SDK, -1, ex.getMessage());
        }
    }

    @Override
    public void onLogoutFailed(int errType, int errCode, String errMsg) {
        showErrTip("(>_<)调用Logout函数失败", errType, errCode, errMsg);
    }

    @Override
    public void onPaySuccess() {
        showTip("调用充值成功");
    }

    @Override
    public void onPayFailed(int errType, int errCode, String errMsg) {
        showErrTip("(>_<)调用充值失败", errType, errCode, errMsg);
    }

    @Override
    public void onExitSuccess() {
        showTip("调用Exit函数成功");

        _activity.finish();
        // Ends the process right after finish(), so nothing further runs.
        System.exit(0);
    }

    @Override
    public void onCallExtMethodResult(String method, boolean isSuccess, Object... params) {
        // Expects at least one result value in params; only the first is shown.
        showTip("onCallExtMethodResult：methodName=" + method + ",msg=" + isSuccess + ",result=" + params[0].toString());
    }

    @Override
    public void onExtendResult(int code, String msg) {
        // Sent down the error path, so it is logged with MkLog.e as well as toasted.
        showErrTip("ExtendResult：type=" + code + ",msg=" + msg);
    }

    /**
     * Unlike showErrTip, shows the toast without checking whether the Activity is null or
     * finishing.
     */
    private void showTip(String msg){
        Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void showErrTip(String msg, int errType, int errCode, String errMsg){
        // The numeric type becomes text through FusionErrType.getErrorDesc, giving
        // "msg：type=<desc>,errCode=<code>,errMsg=<text>".
        showErrTip(msg + "：type=" + FusionErrType.getErrorDesc(errType) + ",errCode=" + errCode + ",errMsg=" + errMsg);
    }
    private void showErrTip(String msg){
        MkLog.e(msg);
        // The message is already logged, so skipping the toast for a missing or closing Activity
        // loses nothing.
        if (_activity == null || _activity.isFinishing()){
            return;
        }
        try {
            // A failing toast is caught and logged, so reporting an error never throws back into
            // the SDK callback.
            Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }
}

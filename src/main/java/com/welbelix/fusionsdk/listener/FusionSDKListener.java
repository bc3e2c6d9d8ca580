/*
 * Callbacks the SDK sends to the game: success and failure pairs for init, login, logout and pay,
 * plus exit and extension results.
 */
package com.welbelix.fusionsdk.listener;

import com.welbelix.fusionsdk.entity.LoginUserInfo;

/**
 * 融合SDK回调给游戏的接口
 */
public interface FusionSDKListener {
    void onInitSuccess(String msg);

    void onInitFailed(int errType, int errCode, String errMsg);

    void onLoginSuccess(String platformName, LoginUserInfo loginUserInfo);

    void onLoginFailed(String platformName, int errType, int errCode, String errMsg);

    void onLogoutSuccess();

    void onLogoutFailed(int errType, int errCode, String errMsg);

    void onPaySuccess();

    void onPayFailed(int errType, int errCode, String errMsg);

    void onExitSuccess();

    /**
     * Extra values from the named extension call arrive as varargs.
     */
    void onCallExtMethodResult(String method, boolean isSuccess, Object... params);

    void onExtendResult(int code, String msg);
}

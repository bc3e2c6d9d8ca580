/*
 * Static bridge from the game to the FusionSDK singleton. Most entry points take string or JSON
 * parameters and log exceptions through MkLog instead of throwing them. initCreate stores the
 * Activity in _activity, and init, login, logout, exit, the float view and the device ID read that
 * field, so it has to run first. pay and role submission can also take an explicit Activity.
 * initSDK registers an SDKDemoListener bound to the same Activity, so SDK results come back as
 * toasts there.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import org.json.JSONObject;

public class FusionSDKUtils {

    /**
     * Cached by getChannel; see its comment for the reload condition.
     */
    private static String channelTag;
    private static int fusionGameID;
    /**
     * Set only by initCreate and shared by every do* helper that takes no Activity argument.
     */
    private static Activity _activity;

    public static String getChannel(Context ctx){
        // The first call loads the name and ID; every call returns "name id". A game ID of 0 forces a
        // reload on every call, which gives "name 0" each time.
        if (channelTag == null || fusionGameID == 0){
            channelTag = FusionConfigParamsHelper.getInstance().getSDKName();
            fusionGameID = FusionConfigParamsHelper.getInstance().getGameID();
        }
        return channelTag + " " + fusionGameID;
    }

    public static String getVersion(){
        return FusionSDK.getVersion();
    }

    /**
     * 自定义对话框
     * @param activity
     */
    private static void showGameExitDialog(final Activity activity){
        // Used only when the SDK does not show its own exit dialog; "继续" just closes the dialog,
        // and "退出游戏" ends the process.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("游戏自己的退出确认");
        builder.setMessage("欧巴，现在还早，要不要再玩一会？");

        // Back or an outside tap closes the dialog just as "继续" does.
        builder.setCancelable(true);
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                System.exit(0);
            }
        });
        builder.show();
    }

    public static void initCreate(Activity activity){
        _activity = activity;
    }

    /**
     * 初始化SDK
     */
    public static void initSDK(){
        try{
            FsInitParams params = new FsInitParams();
            // Options fixed here; doInitSDK passes them to the SDK together with the stored
            // _activity.
            params.logLevel = 1;
            params.showSubmitDataTipDialog = true;
            doInitSDK(params );
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * SDK登录
     */
    public static void  login(){
        try{
            doLogin();
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * SDK登出
     */
    public static void  logout(String parameter){
        try {
            doLogout();
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * 充值
     * @param parameter
     */
    public static void pay(String parameter){
        // Uses the Activity stored by initCreate.
        pay(_activity, parameter);
    }

    public static void pay (final Activity activity, String parameter){
        try{
            // parameter must be JSON object text; malformed text throws, is caught, and no payment
            // is started. Missing keys fall back to org.json's opt defaults: "" for strings, 0 for
            // ints, NaN for pay_money.
            JSONObject inJson = new JSONObject(parameter);
            FsPayParams payParams = new FsPayParams();
            payParams.setCpExt(inJson.optString("cp_ext"));
            // The order ID is generated here from MkUtil.now(), not read from the parameter.
            payParams.setCpOrderId(String.valueOf(MkUtil.now()));
            payParams.setGoodsId(inJson.optString("goods_id"));
            payParams.setGoodsName(inJson.optString("goods_name"));
            payParams.setGoodsDesc(inJson.optString("goods_desc"));
            payParams.setExchangeGoldRate(inJson.optInt("exchange_gold_rate"));
            payParams.setPayType(inJson.optInt("pay_type"));
            payParams.setPayMoney(inJson.optDouble("pay_money"));

            doPay(activity, payParams);
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * SDK退出
     */
    public static void exit(String parameter){
        try {
            doExit();
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }


    /**
     * 上传游戏角色信息
     * @param insType
     * @param parameter
     */
    public static void submitGameRoleInfo(Activity activity, String insType, String parameter){
        try {
            doSubmitGameRoleInfo(activity, insType, parameter);
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }

    public static void sendBiData(Activity activity, String insType, String parameter){
        try {
            JSONObject parameterObj = new JSONObject(parameter);

            // These three fixed fields overwrite any same-named keys in the caller's JSON: {"a":1}
            // becomes {"a":1,"action":"openRoleList","phylum":"28","classfield":"start"} before
            // being submitted as role data.
            parameterObj.put("action", "openRoleList");
            parameterObj.put("phylum", "28");
            parameterObj.put("classfield", "start");

            doSubmitGameRoleInfo(activity, insType, parameterObj.toString() );
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * 显示、隐藏浮动图标
     * @param parameter
     */
    public static void showFloatView(String parameter){

        try {
            JSONObject inJson = new JSONObject(parameter);
            // Boolean.parseBoolean gives true only for "true" in any case; a missing is_show reads
            // as "" and hides the view.
            doShowFloatView(Boolean.parseBoolean(inJson.optString("is_show")));
        }catch (Exception ex){
            MkLog.e(ex.getMessage(), ex);
        }
    }

    /**
     * 调用扩展接口
     */
    public static void callExtMethod(Activity activity, String methodName, Object... params){
        // Names the SDK does not support are skipped silently, and unlike the other entry points
        // no exception is caught here.
        if (FusionSDK.getInstance().isSupportMethod(methodName)){
            FusionSDK.getInstance().callExtMethod(activity, methodName, params);
        }
    }


    private static void doInitSDK(FsInitParams params){
        FusionSDK.getInstance().init(_activity, params, new SDKDemoListener(_activity));
    }

    private static void doLogin(){
        FusionSDK.getInstance().login(_activity);
    }

    private static void doLogout(){
        FusionSDK.getInstance().logout(_activity);
    }

    private static void doPay(Activity activity, FsPayParams payParams){
        FusionSDK.getInstance().pay(activity, payParams);
    }

    private static void doExit(){
        // The SDK's own exit flow is preferred; otherwise the game's dialog above is shown on the
        // stored Activity.
        if (FusionSDK.getInstance().isShowExitDialog()){
            FusionSDK.getInstance().exit(_activity);
        }else{
            showGameExitDialog(_activity);
        }
    }

    private static void doSubmitGameRoleInfo(Activity activity, String insType, String parameter){
        FusionSDK.getInstance().submitGameData(activity, insType, parameter);
    }

    private static void doShowFloatView(boolean show){
        FusionSDK.getInstance().showFloatView(_activity, show);
    }

    public static String callFunction(String funName, String params){
        return "";
    }

    public static String isSupportMethod(String funName){
        return "false";
    }

    public static String getExtrasConfig(String key){
        return "";
    }

    public static boolean logoutBtnIsAdheretUsercenter(){
        return FusionSDK.getInstance().isShowLogoutButton();
    }

    // 获取设备标识码，失败时返回空字符串
    public static String getPhoneIMEI(){
        try {
            return getPhoneIMEI(_activity);
        }catch (Exception ex){
            return "";
        }
    }

    private static String getPhoneIMEI(Activity activity){
        return UsStatUtil.getPhoneIMEI(activity);
    }

}

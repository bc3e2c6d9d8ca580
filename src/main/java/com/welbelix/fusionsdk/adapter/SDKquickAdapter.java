/*
 * Connects the fusion SDK's adapter calls to QuickSDK. initSDK first asks for runtime permissions,
 * then doInit registers the QuickSDK notifiers and starts the SDK. Those notifiers report each
 * init, login, logout, switch, pay and exit outcome back through the BaseAdapter after* methods.
 * Login, pay, role submission, float view and exit call straight into QuickSDK, while the
 * lifecycle methods pass each event to the base class first and then to QuickSDK. A successful
 * account switch leaves the new user in switchUserInfo, and the next login call reports that user
 * instead of opening the QuickSDK login.
 */
package com.welbelix.fusionsdk.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.inf.IMkPermissionCallback;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Bridges fusion SDK calls to QuickSDK. Failure codes are 30000 plus a per-action code: 1001 init,
 * 2001/2002 login cancel/fail, 3001/3002 switch cancel and logout or switch fail, 4001/4002 pay cancel/fail.
 */
public class SDKquickAdapter extends BaseAdapter {

    /**
     * User delivered by a successful account switch; it is set in the switch notifier, then read
     * and cleared by the next login call.
     */
    private UserInfo switchUserInfo;

    /**
     * SDK功能初始化
     *
     * @param activity Activity对象
     */
    public void initSDK(final Activity activity) {
        // Init is not started directly here: requestLimitPermission starts it at once below
        // Android M, or from the permission callback after a grant, so QuickSDK may not be ready
        // when this returns.
        requestLimitPermission(activity);
    }
    /**
     * Registers all the QuickSDK notifiers before calling Sdk init, so init and later login,
     * logout, switch, pay and exit results reach the matching after* callback.
     */
    private void doInit(final Activity activity){
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                afterInitSDK();
            }

            @Override
            public void onFailed(String message, String trace) {
                // The failure code is 30000 + 1001 = 31001; the message from QuickSDK is passed on
                // and the trace is dropped.
                afterInitSDKFailed(30000 + 1001, message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Map _map = new HashMap();
                _map.put("uid", userInfo.getUID());
                _map.put("token", userInfo.getToken());
                _map.put("channel_code", String.valueOf(Extend.getInstance().getChannelType()));
                // A normal login always carries "is_new" = "1"; the login replayed from a switch
                // in login() builds its map without this key and takes the channel from AppConfig
                // instead of Extend.
                _map.put("is_new", "1");
                afterLoginSDK(getApiLoginAccount(_map));
            }

            @Override
            public void onFailed(String message, String trace) {
                afterLoginSDKFailed(30000 + 2002, message);
            }

            @Override
            public void onCancel() {
                // Cancel and failure share the login-failure callback but differ by code: 32001
                // for cancel, 32002 for failure.
                afterLoginSDKFailed(30000 + 2001, "登录取消");
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                afterLogoutSDK();
            }

            @Override
            public void onFailed(String message, String trace) {
                afterLogoutSDKFailed(30000 + 3002, message);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The switched-in user is kept rather than logged in here; the game is told of a
                // logout, and its following login() call turns this user into the login result.
                switchUserInfo = userInfo;
                afterLogoutSDK();
            }

            @Override
            public void onFailed(String message, String trace) {
                afterLogoutSDKFailed(30000 + 3002, message);
            }

            @Override
            public void onCancel() {
                // A failed switch (33002) and a cancelled switch (33001) both go to the
                // logout-failure callback, the same path and failure code used by a failed logout.
                afterLogoutSDKFailed(30000 + 3001, "取消切换账号");
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Success ignores the order ids and extras; only the failure and cancel paths
                // carry a code (34002 and 34001).
                afterPaySDK();
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                afterPaySDKFailed(30000 + 4002, message);
            }

            @Override
            public void onCancel(String cpOrderID) {
                afterPaySDKFailed(30000 + 4001, "支付取消");
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                afterExitSDK();
            }

            @Override
            public void onFailed(String message, String trace) {
            }
        });
        // Orientation is set on QuickSDK before init starts, and init then gets the product_code
        // and product_key values from the adapter's SDK params.
        if (isLandScape()) {
            QuickSDK.getInstance().setIsLandScape(true);
        } else {
            QuickSDK.getInstance().setIsLandScape(false);
        }
        Sdk.getInstance().init(activity, getSdkParam("product_code"), getSdkParam("product_key"));
    }
    private void requestLimitPermission(final Activity activity){
        String[] permissions;
        // Below Android M (API 23) there are no runtime permission prompts, so init runs at once.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            doInit(activity);
        }else{
            permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            MkPermissionHandler.getInstance().requestSelfPermission(activity, permissions, null, false, false, new IMkPermissionCallback() {
                @Override
                public void onRefused(List<String> permissions) {
                    MkLog.d("Permission onRefused");
                    // Refusing READ_PHONE_STATE finishes the activity and ends the process; a
                    // refusal of WRITE_EXTERNAL_STORAGE alone only logs here.
                    if (permissions.size() > 0) {
                        for (int i = 0; i < permissions.size(); i++) {
                            if (permissions.get(i).equals(Manifest.permission.READ_PHONE_STATE)) {
                                activity.finish();
                                System.exit(0);
                            }
                        }
                    }
                }

                @Override
                public void onGranted(List<String> permissions) {
                    MkLog.d("Permission onGranted");
                    // On Android M and above, a grant reported through onGranted is what starts
                    // init.
                    doInit(activity);
                }

                @Override
                public void onAllGranted() {
                    MkLog.d("Permission onAllGranted");
                }
            });
        }
    }

    /**
     * 渠道登录
     *
     * @param activity Activity对象
     * @param str 参数
     */
    public void login(final Activity activity, final String str) {
        // A stored switch user skips the QuickSDK login screen. Its uid, token and channel go
        // straight to afterLoginSDK with the user name as the account name, and the field is
        // cleared so that a later login shows the screen again.
        if (switchUserInfo != null) {
            Map _map = new HashMap();
            _map.put("uid", switchUserInfo.getUID());
            _map.put("token", switchUserInfo.getToken());
            _map.put("channel_code", String.valueOf(AppConfig.getInstance().getChannelType()));
            afterLoginSDK(new ApiLoginAccount(switchUserInfo.getUserName(), _map));
            switchUserInfo = null;
        } else {
            User.getInstance().login(activity);
        }
    }

    /**
     * 渠道登出
     *
     * @param activity Activity对象
     */
    public void logout(final Activity activity) {
        User.getInstance().logout(activity);
    }

    /**
     * Returns the last two characters of the goods name: "Gold100" gives "00" and "AB" stays "AB".
     * On an exception the error is logged and the name read so far is returned.
     */
    private String getRealGoodsName(FsOrderInfo fsOrderInfo) {
        String str = "";
        try {
            String goodsName = fsOrderInfo.getGoodsName();
            str = goodsName;
            if (goodsName.length() > 2) {
                return goodsName.substring(goodsName.length() - 2, goodsName.length());
            }
            return goodsName;
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return str;
        }
    }

    /**
     * 渠道SDK购买商品
     *
     * @param activity Activity对象
     * @param fsOrderInfo 订单信息
     * @param gameRoleInfo 用户数据对象
     * @param jSONObject 其他数据
     */
    public void pay(final Activity activity, final FsOrderInfo fsOrderInfo, final GameRoleInfo gameRoleInfo,
                    final JSONObject jSONObject) {
        // Role fields are copied one by one, with numbers turned into strings; this is the same
        // mapping as onSubmitGameRoleInfo but without its optional fields.
        com.quicksdk.entity.GameRoleInfo roleInfo = new com.quicksdk.entity.GameRoleInfo();
        roleInfo.setServerID(String.valueOf(gameRoleInfo.getServerID()));
        roleInfo.setServerName(gameRoleInfo.getServerName());
        roleInfo.setGameRoleName(gameRoleInfo.getRoleName());
        roleInfo.setGameRoleID(gameRoleInfo.getRoleID());
        roleInfo.setGameUserLevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        roleInfo.setVipLevel(String.valueOf(gameRoleInfo.getVipLevel()));
        roleInfo.setGameBalance(String.valueOf(gameRoleInfo.getCoinNum()));
        roleInfo.setPartyName(gameRoleInfo.getFamilyName());
        OrderInfo orderInfo = new OrderInfo();

        // The fusion bill number is sent both as the CP order id and as the extras params; the
        // amount is getPayMoney passed through as is.
        orderInfo.setCpOrderID(fsOrderInfo.getUsBillNo());
        orderInfo.setGoodsName(fsOrderInfo.getGoodsName());
        orderInfo.setCount(fsOrderInfo.getGoodsCount());
        orderInfo.setAmount(fsOrderInfo.getPayMoney());
        orderInfo.setGoodsID(fsOrderInfo.getGoodsId());
        orderInfo.setExtrasParams(fsOrderInfo.getUsBillNo());
        Payment.getInstance().pay(activity, orderInfo, roleInfo);
    }

    /**
     * 创建角色时提交角色数据
     *
     * @param activity Activity对象
     * @param gameRoleInfo 用户数据对象
     */
    public void submitGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo) {
        super.submitGameRoleInfo(activity, gameRoleInfo);
        // Only start-game, create-role and level-up submissions reach QuickSDK, and other data
        // types stop after the base class call; the third argument is true only for create-role.
        if (gameRoleInfo.getDataType() == GameRoleInfo.COMMIT_START_GAME) {
            com.quicksdk.entity.GameRoleInfo roleInfo = onSubmitGameRoleInfo(gameRoleInfo);
            User.getInstance().setGameRoleInfo(activity, roleInfo, false);
        } else if (gameRoleInfo.getDataType() == GameRoleInfo.COMMIT_CREATE_ROLE) {
            com.quicksdk.entity.GameRoleInfo roleInfo = onSubmitGameRoleInfo(gameRoleInfo);
            User.getInstance().setGameRoleInfo(activity, roleInfo, true);
        } else if (gameRoleInfo.getDataType() == GameRoleInfo.COMMIT_LEVEL_UP) {
            com.quicksdk.entity.GameRoleInfo roleInfo = onSubmitGameRoleInfo(gameRoleInfo);
            User.getInstance().setGameRoleInfo(activity, roleInfo, false);
        }
    }

    private com.quicksdk.entity.GameRoleInfo onSubmitGameRoleInfo(GameRoleInfo gameRoleInfo) {
        com.quicksdk.entity.GameRoleInfo roleInfo = new com.quicksdk.entity.GameRoleInfo();
        roleInfo.setServerID(String.valueOf(gameRoleInfo.getServerID()));
        roleInfo.setServerName(gameRoleInfo.getServerName());
        roleInfo.setGameRoleName(gameRoleInfo.getRoleName());
        roleInfo.setGameRoleID(gameRoleInfo.getRoleID());
        roleInfo.setGameBalance(String.valueOf(gameRoleInfo.getCoinNum()));

        //以下字段选填，不允许为null
        roleInfo.setVipLevel(String.valueOf(gameRoleInfo.getVipLevel()));
        roleInfo.setGameUserLevel(String.valueOf(gameRoleInfo.getRoleLevel()));
        roleInfo.setPartyName(gameRoleInfo.getFamilyName());
        roleInfo.setRoleCreateTime(String.valueOf(gameRoleInfo.getCreateRoleTime()));

        // Party id is always sent empty and the friend list as the fixed text "无", so these
        // optional fields are never null.
        roleInfo.setPartyId("");
        roleInfo.setGameRoleGender(gameRoleInfo.getRoleGender());
        String _rolePower = gameRoleInfo.getRolePower();
        // A role power of "0" is sent as "1"; any other value, such as "2500", passes through
        // unchanged.
        if (_rolePower.equals("0")) {
            _rolePower = "1";
        }
        roleInfo.setGameRolePower(_rolePower);
        roleInfo.setPartyRoleId(gameRoleInfo.getFamilyRoleId());
        roleInfo.setPartyRoleName(gameRoleInfo.getFamilyRoleName());
        roleInfo.setProfessionId(gameRoleInfo.getRoleCategoryId());
        roleInfo.setProfession(gameRoleInfo.getRoleCategory());
        roleInfo.setFriendlist("无");
        return roleInfo;
    }

    /**
     * 悬浮窗显示
     *
     * @param activity Activity对象
     * @param show 显示控制
     */
    public void showFloatView(final Activity activity, final boolean show) {
        super.showFloatView(activity, show);
        // Show calls extended function 103 and hide calls 104, each only when isFunctionSupported
        // reports it; otherwise nothing happens beyond the base class call.
        if (show) {
            if (Extend.getInstance().isFunctionSupported(103)) {
                Extend.getInstance().callFunction(activity, 103);
                return;
            }
            return;
        } else if (Extend.getInstance().isFunctionSupported(104)) {
            Extend.getInstance().callFunction(activity, 104);
            return;
        } else {
            return;
        }
    }

    /**
     * 渠道退出
     *
     * @param activity Activity对象
     */
    public void exit(final Activity activity) {
        // When QuickSDK shows its own exit dialog, exit is handed straight to it and the result
        // comes back through the ExitNotifier; otherwise a local confirm dialog is built.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("退出");
            builder.setMessage("是否要退出" + MkUtil.getAppName(activity) + "？");
            builder.setCancelable(true);
            // The positive button only closes the dialog; the exit action is on the neutral
            // button.
            builder.setPositiveButton("再玩一会", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The process is ended with System.exit right after the QuickSDK exit call.
                    Sdk.getInstance().exit(activity);
                    System.exit(0);
                }
            });
            builder.show();
        }
    }

    /**
     * 设置是否处理SDK权限申请
     *
     * @param activity Activity对象
     */
    public boolean isHandlePermission(final Activity activity) {
        return true;
    }

    @Override
    public boolean isShowExitDialog() {
        return true;
    }

    /**
     * activity生命周期：onCreate
     *
     * @param activity Activity对象
     */
    public void onCreate(final Activity activity, final Bundle bundle) {
        // Each lifecycle method calls the base class first and then the matching QuickSDK hook, so
        // the base adapter always handles the event before the channel SDK does.
        super.onCreate(activity, bundle);
        Sdk.getInstance().onCreate(activity);
    }

    /**
     * activity生命周期：onStart
     *
     * @param activity Activity对象
     */
    public void onStart(final Activity activity) {
        super.onStart(activity);
        Sdk.getInstance().onStart(activity);
    }

    /**
     * activity生命周期：onRestart
     *
     * @param activity Activity对象
     */
    public void onRestart(final Activity activity) {
        super.onRestart(activity);
        Sdk.getInstance().onRestart(activity);
    }

    /**
     * activity生命周期：onPause
     *
     * @param activity Activity对象
     */
    public void onPause(final Activity activity) {
        super.onPause(activity);
        Sdk.getInstance().onPause(activity);
    }

    /**
     * activity生命周期：onResume
     *
     * @param activity Activity对象
     */
    public void onResume(final Activity activity) {
        super.onResume(activity);
        Sdk.getInstance().onResume(activity);
    }

    /**
     * activity生命周期：onStop
     *
     * @param activity Activity对象
     */
    public void onStop(final Activity activity) {
        super.onStop(activity);
        Sdk.getInstance().onStop(activity);
    }

    /**
     * activity生命周期：onDestroy
     *
     * @param activity Activity对象
     */
    public void onDestroy(final Activity activity) {
        super.onDestroy(activity);
        Sdk.getInstance().onDestroy(activity);
    }

    /**
     * activity生命周期：onNewIntent
     *
     * @param intent Intent对象
     */
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * activity生命周期：onActivityResult
     *
     * @param activity Activity对象
     * @param requestCode 请求码
     * @param responseCode 响应码
     * @param intent Intent对象
     */
    public void onActivityResult(final Activity activity, final int requestCode, final int responseCode, final
    Intent intent) {
        super.onActivityResult(activity, requestCode, responseCode, intent);
        Sdk.getInstance().onActivityResult(activity, requestCode, responseCode, intent);
    }
}

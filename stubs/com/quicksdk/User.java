/** Stand-in for the QuickSDK channel SDK (not the real SDK): sign-in and billing service used by this demo. */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class User {
    private static final String TAG = "QuickSDK";
    private static final User INSTANCE = new User();

    private final AtomicInteger uidCounter = new AtomicInteger(10000);
    private GameRoleInfo gameRoleInfo;

    private User() {
    }

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Log.d(TAG, "User.login");
        showLoginDialog(activity, false);
    }

    public void logout(Activity activity) {
        Log.d(TAG, "User.logout");
        LogoutNotifier notifier = QuickSDK.getInstance().getLogoutNotifier();
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.gameRoleInfo = roleInfo;
        Log.d(TAG, "setGameRoleInfo isCreateRole=" + isCreateRole + " " + roleInfo);
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    /** Login dialog shared by login (switchAccount=false) and switch account (switchAccount=true). */
    void showLoginDialog(Activity activity, final boolean switchAccount) {
        final LoginNotifier notifier = switchAccount
                ? forSwitch(QuickSDK.getInstance().getSwitchAccountNotifier()) : QuickSDK.getInstance().getLoginNotifier();
        final String action = switchAccount ? "switchAccount" : "login";
        final EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setHint("账号");
        new AlertDialog.Builder(activity)
                .setTitle(switchAccount ? "QuickSDK切换账号" : "QuickSDK登录")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String account = input.getText() == null ? "" : input.getText().toString().trim();
                        if (account.isEmpty()) {
                            Log.d(TAG, action + " failed: empty account");
                            notifier.onFailed("账号不能为空", "");
                        } else {
                            UserInfo user = new UserInfo("qk" + uidCounter.incrementAndGet(), account,
                                    UUID.randomUUID().toString());
                            Log.d(TAG, action + " success " + user);
                            notifier.onSuccess(user);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, action + " cancelled");
                        notifier.onCancel();
                    }
                })
                .show();
    }

    /** The switch-account notifier seen through the login notifier's three answers. */
    private static LoginNotifier forSwitch(final SwitchAccountNotifier switchNotifier) {
        return new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                switchNotifier.onSuccess(userInfo);
            }

            @Override
            public void onFailed(String message, String trace) {
                switchNotifier.onFailed(message, trace);
            }

            @Override
            public void onCancel() {
                switchNotifier.onCancel();
            }
        };
    }
}

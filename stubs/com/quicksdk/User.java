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
                            Log.d(TAG, "login failed: empty account");
                            failed(switchAccount, "账号不能为空");
                        } else {
                            UserInfo user = new UserInfo("qk" + uidCounter.incrementAndGet(), account,
                                    UUID.randomUUID().toString());
                            Log.d(TAG, (switchAccount ? "switchAccount" : "login") + " success " + user);
                            success(switchAccount, user);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d(TAG, (switchAccount ? "switchAccount" : "login") + " cancelled");
                        cancelled(switchAccount);
                    }
                })
                .show();
    }

    private void success(boolean switchAccount, UserInfo user) {
        if (switchAccount) {
            SwitchAccountNotifier n = QuickSDK.getInstance().getSwitchAccountNotifier();
            if (n != null) {
                n.onSuccess(user);
            }
        } else {
            LoginNotifier n = QuickSDK.getInstance().getLoginNotifier();
            if (n != null) {
                n.onSuccess(user);
            }
        }
    }

    private void failed(boolean switchAccount, String message) {
        if (switchAccount) {
            SwitchAccountNotifier n = QuickSDK.getInstance().getSwitchAccountNotifier();
            if (n != null) {
                n.onFailed(message, "");
            }
        } else {
            LoginNotifier n = QuickSDK.getInstance().getLoginNotifier();
            if (n != null) {
                n.onFailed(message, "");
            }
        }
    }

    private void cancelled(boolean switchAccount) {
        if (switchAccount) {
            SwitchAccountNotifier n = QuickSDK.getInstance().getSwitchAccountNotifier();
            if (n != null) {
                n.onCancel();
            }
        } else {
            LoginNotifier n = QuickSDK.getInstance().getLoginNotifier();
            if (n != null) {
                n.onCancel();
            }
        }
    }
}

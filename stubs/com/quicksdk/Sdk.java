/** Stand-in for the QuickSDK channel SDK (not the real SDK): sign-in and billing service used by this demo. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

public class Sdk {
    private static final String TAG = "QuickSDK";
    private static final Sdk INSTANCE = new Sdk();

    private Sdk() {
    }

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "Sdk.init productCode=" + productCode);
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        if (notifier == null) {
            return;
        }
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            notifier.onFailed("产品参数为空", "");
        } else {
            notifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        Log.d(TAG, "Sdk.exit " + name(activity));
        ExitNotifier notifier = QuickSDK.getInstance().getExitNotifier();
        if (notifier != null) {
            notifier.onSuccess();
        }
    }

    public void onCreate(Activity activity) {
        Log.d(TAG, "Sdk.onCreate " + name(activity));
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "Sdk.onStart " + name(activity));
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "Sdk.onRestart " + name(activity));
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "Sdk.onPause " + name(activity));
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "Sdk.onResume " + name(activity));
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "Sdk.onStop " + name(activity));
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "Sdk.onDestroy " + name(activity));
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "Sdk.onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Sdk.onActivityResult " + name(activity) + " requestCode=" + requestCode
                + " resultCode=" + resultCode);
    }

    private static String name(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }
}

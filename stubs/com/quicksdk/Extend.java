/** Stand-in for the QuickSDK channel SDK (not the real SDK): sign-in and billing service used by this demo. */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

public class Extend {
    private static final String TAG = "QuickSDK";
    /** Channel type of this stand-in channel (same value as AppConfig). */
    public static final int CHANNEL_TYPE = 0;
    private static final int SHOW_FLOAT = 103;
    private static final int HIDE_FLOAT = 104;
    private static final Extend INSTANCE = new Extend();

    private Extend() {
    }

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == SHOW_FLOAT || functionType == HIDE_FLOAT;
    }

    public void callFunction(final Activity activity, int functionType) {
        if (functionType == SHOW_FLOAT) {
            if (activity.findViewById(android.R.id.icon) != null) {
                return;
            }
            Button button = new Button(activity);
            button.setId(android.R.id.icon);
            button.setText("切换账号");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User.getInstance().showLoginDialog(activity, true);
                }
            });
            activity.addContentView(button, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            Log.d(TAG, "Extend.callFunction float view shown");
        } else if (functionType == HIDE_FLOAT) {
            View button = activity.findViewById(android.R.id.icon);
            if (button != null && button.getParent() instanceof ViewGroup) {
                ((ViewGroup) button.getParent()).removeView(button);
            }
            Log.d(TAG, "Extend.callFunction float view hidden");
        } else {
            Log.d(TAG, "Extend.callFunction " + functionType + " not supported");
        }
    }
}

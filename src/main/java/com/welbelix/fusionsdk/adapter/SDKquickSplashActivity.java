/*
 * When QuickSDK's splash ends, starts the game Activity whose class name is in the
 * game_launch_activity config param, then closes the splash, which is drawn on white.
 */
package com.welbelix.fusionsdk.adapter;

import android.content.Intent;
import android.graphics.Color;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * 闪屏结束后启动配置参数game_launch_activity指定的游戏Activity
 */
public class SDKquickSplashActivity extends QuickSdkSplashActivity {

    public void onSplashStop() {
        String _launchActivityClassName = FusionConfigParamsHelper.getInstance().getSDKParam("game_launch_activity");
        try {
            Class<?> _launchActivity = Class.forName(_launchActivityClassName);
            startActivity(new Intent(this, _launchActivity));

        } catch (ClassNotFoundException e) {
            MkLog.e("找不到对应类 " + _launchActivityClassName);
            MkLog.e(e.getLocalizedMessage(), e);
        }
        // The splash closes even when the class lookup fails and no game activity was started.
        finish();
    }

    public int getBackgroundColor() {
        return Color.WHITE;
    }

}

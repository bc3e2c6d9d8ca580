/*
 * Splash-screen base activity: onCreate fills the window with a plain white view and posts
 * onSplashFinish to the main looper 1.5 s later, where the subclass decides what follows.
 */
package com.welbelix.fusionsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 融合SDK闪屏：显示纯色闪屏，结束后回调onSplashFinish
 */
public abstract class FusionSDKLaunchActivity extends Activity {

    /**
     * Delay in milliseconds before onSplashFinish runs.
     */
    private static final long SPLASH_TIME = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View _splashView = new View(this);
        _splashView.setBackgroundColor(Color.WHITE);
        setContentView(_splashView);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashFinish();
            }
        }, SPLASH_TIME);
    }

    public abstract void onSplashFinish();
}

/*
 * Launch screen built on FusionSDKLaunchActivity: when the base class reports that the splash has
 * finished, it opens SDKDemoMainActivity, and its lifecycle overrides call super first and then
 * only log.
 */
package com.welbelix.sdkdemo;

import android.content.Intent;

import com.welbelix.fusionsdk.FusionSDKLaunchActivity;
import com.welbelix.fusionsdk.util.MkLog;

public class SDKDemoLaunchActivity extends FusionSDKLaunchActivity {

    @Override
    public void onSplashFinish() {
        Intent sdkdemoIntent = new Intent(SDKDemoLaunchActivity.this, SDKDemoMainActivity.class);
        startActivity(sdkdemoIntent);
        // Finishing takes the splash off the back stack, so pressing back on the main screen does
        // not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        MkLog.d("onResume SDKDemoLaunchActivity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        MkLog.d("onRestart SDKDemoLaunchActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();

        MkLog.d("onStop SDKDemoLaunchActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();

        MkLog.d("onPause SDKDemoLaunchActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MkLog.d("onDestroy SDKDemoLaunchActivity");
    }
}

/*
 * Runs a landscape demo screen whose buttons call FusionSDKUtils to init, log in, log out, toggle
 * the float view, show the channel and exit, and which opens the pay and game-info screens.
 * onCreate stores the activity in the static instance field first, because SDK init, config
 * loading and most of the forwarded callbacks pass that field rather than this. Apart from
 * onKeyDown, each overridden lifecycle and system callback forwards to the FusionSDK singleton, so
 * the SDK sees the same events as the activity. showSdkName must run before doInitDemoView,
 * because the title reads the sdkName it sets.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelix.fusionsdk.FusionSDK;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdkdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDemoMainActivity extends Activity {

    /**
     * Stays empty when the config fails to load, so the title then shows only its fixed prefix.
     */
    private String sdkName = "";//渠道名称
    /**
     * Holds the value sent on the next click and is flipped after sending: the first click sends
     * true, the second false, and so on.
     */
    private boolean isShowFloatView = true;

    /**
     * Points at the most recently created main activity. It is read by the click listeners and the
     * SDK calls instead of this.
     */
    public static SDKDemoMainActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is made only when landscape is not already the requested orientation.
        if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }


        setContentView(R.layout.activity_sdkdemo_layout);


        // Must be set before initCreate and FusionSDK.onCreate below, since both receive this
        // field.
        instance = this;

        // SDK初始化
        FusionSDKUtils.initCreate(instance);
        // The SDK is initialised here at startup. The init button calls the same method again on
        // demand.
        FusionSDKUtils.initSDK();

        //SDK接口生命周期--onCreate
        FusionSDK.getInstance().onCreate(instance, savedInstanceState);

        showSdkName();
        doInitDemoView();

    }

    /**
     * Loading the config is a side effect of the check. On failure a toast is shown, and both
     * sdkName and the text view are left unchanged.
     */
    private void showSdkName() {
        //获取渠道SDK名称
        if (!checkLoadUnionConfig()) {
            showErrorTip("找不到对应的SDK配置文件！！");
            return;
        }
        sdkName = FusionConfigParamsHelper.getInstance().getSDKName();//获取sdkName
        // The view id is resolved by its name at runtime through getIdentifier, not through R.id.
        TextView tv_sdkname = findViewById(getResources().getIdentifier("tvSdkName", "id", getPackageName()));
        tv_sdkname.setText(sdkName);
    }

    private void showErrorTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载配置文件，并进行初始化
     *
     * @return 如果加载成功，则返回true，否则，返回false
     */
    private boolean checkLoadUnionConfig() {
        // The boolean returned by setFusionConfig is passed through as the load result. The
        // activity goes in through the static field.
        return FusionConfigParamsHelper.getInstance().setFusionConfig(instance);
    }

    /**
     * 初始化参数设置
     */
    private void doInitDemoView() {

        this.setTitle("MkFusionSDKDemo测试：" + sdkName);//设置标题

        //初始化
        Button btn_init = findViewById(getResources().getIdentifier("init_btn", "id", getPackageName()));
        btn_init.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FusionSDKUtils.initSDK();
            }
        });

        //登录
        Button btn_login = findViewById(getResources().getIdentifier("login_btn", "id", getPackageName()));
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FusionSDKUtils.login();
            }
        });

        //注销
        Button btn_logout = findViewById(getResources().getIdentifier("logout_btn", "id", getPackageName()));
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is requested with an empty string argument. The exit button and the back
                // key do the same with exit.
                FusionSDKUtils.logout("");
            }
        });

        //显示/隐藏悬浮球

        Button btn_showfloatview = findViewById(getResources().getIdentifier("show_floatview_btn", "id", getPackageName()));
        btn_showfloatview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("is_show", isShowFloatView);
                    // The current flag goes to the SDK as JSON text, e.g. {"is_show":true}. The
                    // flag flips only after this call returns.
                    FusionSDKUtils.showFloatView(result.toString());
                    isShowFloatView = !isShowFloatView;
                } catch (JSONException e) {
                    MkLog.e(e.getMessage(), e);
                }
            }
        });

        //提交游戏信息
        Button btn_submitgameinfo = findViewById(getResources().getIdentifier("submit_game_info_btn", "id", getPackageName()));
        btn_submitgameinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SDKDemoMainActivity.this, SDKDemoSubmitGameInfoActivity.class);
                startActivity(it);
            }
        });

        //支付测试
        Button btn_paytest = findViewById(getResources().getIdentifier("paytest_btn", "id", getPackageName()));
        btn_paytest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static instance as the Intent context. This is the same object as this
                // only while this activity is the latest one created.
                Intent it = new Intent(SDKDemoMainActivity.instance, SDKDemoPayActivity.class);
                startActivity(it);
            }
        });
        //获取渠道标识
        Button btn_getChannel = findViewById(R.id.getchannel_btn);
        btn_getChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String channel = FusionSDKUtils.getChannel(SDKDemoMainActivity.instance);
                String tip = "渠道标识是: " + channel;
                // The channel is shown with the same short toast that is used for errors.
                SDKDemoMainActivity.this.showErrorTip(tip);
            }
        });
        //退出游戏
        Button btn_exit = findViewById(getResources().getIdentifier("exit_btn", "id", getPackageName()));
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FusionSDKUtils.exit("");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to the SDK exit flow. Returning true without calling super means
        // the default key handling never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FusionSDKUtils.exit("");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        MkLog.d("onStart SDKDemoMainActivity");
        FusionSDK.getInstance().onStart(instance);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        MkLog.d("onRestart SDKDemoMainActivity");

        FusionSDK.getInstance().onRestart(instance);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MkLog.d("onResume SDKDemoMainActivity");

        FusionSDK.getInstance().onResume(instance);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MkLog.d("onPause SDKDemoMainActivity");

        FusionSDK.getInstance().onPause(instance);
    }

    @Override
    protected void onStop() {
        super.onStop();

        MkLog.d("onStop SDKDemoMainActivity");
        FusionSDK.getInstance().onStop(instance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MkLog.d("onDestroy SDKDemoMainActivity");
        FusionSDK.getInstance().onDestroy(instance);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MkLog.d("onActivityResult SDKDemoMainActivity");
        FusionSDK.getInstance().onActivityResult(instance, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        MkLog.d("onSaveInstanceState SDKDemoMainActivity");

        FusionSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        MkLog.d("onNewIntent SDKDemoMainActivity");

        FusionSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the default back action of finishing the activity does not run.
        // Only the SDK reacts.
        FusionSDK.getInstance().onBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The SDK is notified before the framework handles the new configuration.
        FusionSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);

        MkLog.d("onConfigurationChanged SDKDemoMainActivity");
    }

    @Override
    protected void attachBaseContext(Context baseContext) {
        // Runs before onCreate, so instance is still unset here and the raw base context is
        // passed. Whatever context the SDK returns becomes this activity's base context.
        Context context = FusionSDK.getInstance().attachBaseContext(baseContext);
        super.attachBaseContext(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FusionSDK.getInstance().onWindowFocusChanged(instance, hasFocus);
        MkLog.d("onWindowFocusChanged SDKDemoMainActivity");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        FusionSDK.getInstance().onRequestPermissionsResult(instance, requestCode, permissions, grantResults);
    }

}

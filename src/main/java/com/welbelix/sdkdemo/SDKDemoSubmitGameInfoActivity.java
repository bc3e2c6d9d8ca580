/*
 * Runs a landscape screen that collects role and server fields, while a spinner picks the event
 * type. The spinner listener keeps dataType and curMetric in step. The submit button reads both:
 * index 5 goes to sendBiData, and any other index goes to submitGameRoleInfo, each with the JSON
 * built by getGameInfo at click time. Number fields are parsed as ints, text fields are sent as
 * typed, and both timestamps are taken at submission.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdkdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色信息提交
 */
public class SDKDemoSubmitGameInfoActivity extends Activity {


    private EditText roleidEditText, rolenameEditText, rolecategoryEditText, rolelevelEditText,
            serveridEditText, servernameEditText, viplevelEditText, familynameEditText,
            coinnumEditText, extnameEditText;
    private Button submitButton;
    /**
     * metricNames and metrics are parallel arrays indexed by spinner position, e.g. position 5 shows
     * "Bi数据转接" and sends "loadingCDNResError". Both must keep the same length and order.
     */
    private String[] metricNames = {"选择服务器", "创建角色", "进入游戏", "角色升级", "退出游戏", "Bi数据转接", "vipChange"};//语义化
    private String[] metrics = {"selectServer", "createRole", "startGame", "levelUp", "logout", "loadingCDNResError", "vipChange"};//数据对接
    /**
     * Starts at 0 while curMetric starts empty. The two match only once the spinner has reported a
     * selection.
     */
    private int dataType = 0;//0-选择服务器，1-创建角色，2-进入游戏，3-角色升级，4-退出游戏，5-Bi数据转接,6-vipChange
    private String curMetric = "";//当前事件类型
    /**
     * Holds the same object as this. It is passed to FusionSDKUtils as the activity.
     */
    private Activity instance = null;//当前Activity实例

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }

        instance = this;

        setContentView(R.layout.activity_submitgameinfo_layout);

        this.setTitle(getString(R.string.app_name) + "：提交游戏信息");//设置标题
        initView();//这里初始化控件
    }

    /**
     * 初始化控件并设置监听
     */
    private void initView() {

        roleidEditText = findViewById(R.id.ext_roleid_et);
        rolenameEditText = findViewById(R.id.ext_rolename_et);
        rolelevelEditText = findViewById(R.id.ext_rolelevel_et);
        serveridEditText = findViewById(R.id.ext_serverid_et);
        servernameEditText = findViewById(R.id.ext_servername_et);
        viplevelEditText = findViewById(R.id.ext_viplevel_et);
        familynameEditText = findViewById(R.id.ext_familyname_et);
        coinnumEditText = findViewById(R.id.ext_coinnum_et);
        extnameEditText = findViewById(R.id.ext_extname_et);
        rolecategoryEditText = findViewById(R.id.ext_rolecategory_et);
        //角色登记提交
        submitButton = findViewById(R.id.sumbit_gameinfo_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index 5 is the only position routed to sendBiData; every other position goes to
                // submitGameRoleInfo. A number field that does not parse is logged and nothing is sent.
                try {
                    if (dataType == 5) {
                        // getGameInfo is called inside each branch, so a parse failure aborts
                        // before either SDK call is made.
                        FusionSDKUtils.sendBiData(instance, curMetric, getGameInfo());
                    } else {
                        FusionSDKUtils.submitGameRoleInfo(instance, curMetric, getGameInfo());
                    }
                } catch (NumberFormatException e) {
                    MkLog.e(e.getMessage(), e);
                }

            }
        });

        //数据类型设置
        Spinner spr_dataType = findViewById(R.id.ext_datatype_spr);
        //为下拉列表定义一个适配器，数据来自metricNames
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, metricNames);
        //为适配器设置下拉列表下拉时的菜单样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将适配器添加到下拉列表上
        spr_dataType.setAdapter(adapter);
        //响应下拉列表选项被选中

       spr_dataType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // position indexes metrics directly, which relies on the adapter being built from
            // metricNames.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //获取当前选择类型
                dataType = position;
                //获取数据标识
                curMetric = metrics[dataType];
            }

            // Leaves dataType and curMetric at their last selected values.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a new JSON string on each call. A NumberFormatException escapes to the caller, while
     * a JSONException is logged and whatever keys were already added are still returned.
     */
    private String getGameInfo() {
        JSONObject result = new JSONObject();
        try {
            result.put("roleID", getEditText(roleidEditText));
            result.put("roleName", getEditText(rolenameEditText));
            // parseInt throws NumberFormatException on empty or non-numeric text. It leaves
            // getGameInfo and the button's listener logs it, so nothing is submitted.
            result.put("roleLevel", getEditInt(rolelevelEditText));
            result.put("serverID", getEditInt(serveridEditText));
            result.put("serverName", getEditText(servernameEditText));
            result.put("vipLevel", getEditInt(viplevelEditText));
            result.put("familyName", getEditText(familynameEditText));
            result.put("coinNum", getEditInt(coinnumEditText));
            result.put("extras", getEditText(extnameEditText));
            result.put("roleCategory", getEditText(rolecategoryEditText));//角色类别
            // createRoleTime and levelupTime both come from MkUtil.now() at the moment of
            // submission, whatever event type is selected.
            result.put("createRoleTime", MkUtil.now());//角色创建时间
            result.put("levelupTime", MkUtil.now());//角色等级升级时间
        } catch (JSONException e) {
            MkLog.e(e.getMessage(), e);
        }
        // Returned even after a logged JSONException, so the string may lack the later keys.
        return result.toString();
    }

    private String getEditText(EditText editText) {
        return editText.getText().toString();
    }

    private int getEditInt(EditText editText) {
        // Same rule as the pay screen: "30" gives 30, while empty text or text with spaces throws
        // to the click listener.
        return Integer.parseInt(editText.getText().toString());
    }
}

/*
 * Runs a landscape pay-test screen that reads eight text fields into a JSON object on each button
 * press and passes it as a string to FusionSDKUtils.pay along with the activity. Text fields are
 * sent as strings. pay_money is sent as typed, while the gold rate and pay type are parsed to ints
 * first.
 */
package com.welbelix.sdkdemo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdkdemo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDemoPayActivity extends Activity {

    /**
     * Assigned once in initView and read only when the pay button is clicked, so every payment
     * uses the field values at that moment.
     */
    private EditText extEditText, orderIDEditText, goodsNameEditText, goodsDescEditText, goodsIDEditText,
            payTypeEditText, payGoldRateEditText, paymoneyEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }

        setContentView(R.layout.activity_testpay_layout);

        this.setTitle(getString(R.string.app_name) + "：支付测试");//设置标题

        initView();//这里初始化控件
    }

    /**
     * 初始化控件并设置监听
     */
    private void initView() {
        extEditText = findViewById(R.id.ext_name_et);
        orderIDEditText = findViewById(R.id.ordeid_et);
        goodsNameEditText = findViewById(R.id.goods_name);
        goodsDescEditText = findViewById(R.id.goods_desc);
        goodsIDEditText = findViewById(R.id.goods_id);
        payTypeEditText = findViewById(R.id.paytype_et);
        payGoldRateEditText = findViewById(R.id.paygoldrate_et);
        paymoneyEditText = findViewById(R.id.paymoney_et);

        //调起sdk支付
        Button btn_pay = findViewById(R.id.pay_sdk_btn);
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new object is built on each click, so no field value carries over from an
                // earlier attempt.
                JSONObject result = new JSONObject();
                try {
                    result.put("cp_ext", getEditText(extEditText));//cp_ext扩展字段
                    result.put("cp_order_id", getEditText(orderIDEditText));//订单id
                    result.put("goods_id", getEditText(goodsIDEditText));//商品类型id
                    result.put("goods_name", getEditText(goodsNameEditText));//商品名称
                    result.put("goods_desc", getEditText(goodsDescEditText));//商品描述
                    // Empty or non-numeric text makes parseInt throw NumberFormatException. It is
                    // caught and logged below, so pay is not reached and the screen stays.
                    result.put("exchange_gold_rate", getEditInt(payGoldRateEditText));//游戏内游戏币兑换比
                    result.put("pay_type", getEditInt(payTypeEditText));//支付方式
                    // Kept as text rather than parsed, so an input such as "6.00" is sent
                    // unchanged.
                    result.put("pay_money", getEditText(paymoneyEditText));//支付金额
                    // Reached only if every put above succeeded. Otherwise the exception skips the
                    // call.
                    FusionSDKUtils.pay(SDKDemoPayActivity.this, result.toString());

                } catch (JSONException | NumberFormatException e) {
                    MkLog.e(e.getMessage(), e);
                }

            }
        });
    }

    private String getEditText(EditText editText) {
        return editText.getText().toString();
    }

    /**
     * parseInt does not trim: "12" gives 12, while "" or " 12" throws NumberFormatException back
     * to the click listener.
     */
    private int getEditInt(EditText editText) {
        return Integer.parseInt(editText.getText().toString());
    }
}

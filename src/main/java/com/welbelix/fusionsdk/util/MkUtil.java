/*
 * Static helpers for time, the app label, toasts, config lookups, a host check on request URLs and
 * JSON conversion. The config getters go through FusionConfigParamsHelper, so they return empty
 * text until its config is loaded.
 */
package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 融合SDK通用工具类
 */
public class MkUtil {

    public static long now() {
        return System.currentTimeMillis();
    }

    public static String getAppName(Context context) {
        // Returns the app label as users see it, resolved through the PackageManager.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void showTip(Activity activity, String msg) {
        // Call from a thread with a Looper, such as the UI thread, because a Toast needs one.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getFusionSDKApiKey() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("api_key");
    }

    public static String getBiSNID() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("bi_snid");
    }

    public static String getBiGameID() {
        // An unset or non-numeric game_id comes out as "0".
        return String.valueOf(FusionConfigParamsHelper.getInstance().getGameID());
    }

    /**
     * 返回一行日志文字，说明请求地址是本机的测试接口还是正式接口
     */
    public static String isDebugNetApi(String url) {
        // getHost is null for a relative URL; String.valueOf makes that "null", so such URLs count
        // as formal.
        String _host = String.valueOf(Uri.parse(url).getHost());
        boolean _isDebug = _host.equals("localhost") || _host.startsWith("127.");
        return (_isDebug ? "测试接口: " : "正式接口: ") + url;
    }

    //当前日期，如 2026-12-17
    public static String getCurrentData4Day() {
        // SimpleDateFormat keeps mutable state, so a new one is made per call instead of being
        // shared across threads. It uses the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    //当前时间，精确到秒，如 18:25:51
    public static String getCurrentData4seconds() {
        // HH is the 24-hour clock, so 6 pm reads 18.
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getJsonStr4Map(Map map) {
        return new JSONObject(map).toString();
    }

    /**
     * 角色数据JSON的第一层键值，值保持JSON中的类型
     */
    public static Map<String, Object> getMap4GameRoleInfoJsonStr(String jsonString) throws JSONException {
        // Malformed JSON throws JSONException; nested objects and arrays stay JSONObject and
        // JSONArray.
        JSONObject _json = new JSONObject(jsonString);
        // A LinkedHashMap keeps the order that keys() yields.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        Iterator<String> _keys = _json.keys();
        while (_keys.hasNext()) {
            String key = _keys.next();
            map.put(key, _json.get(key));
        }
        return map;
    }
}

/*
 * Loads key/value settings from the fusion_config.properties asset and serves them as strings,
 * with a numeric getter for game_id. Reads return empty text for every key until setFusionConfig
 * has succeeded once. One lazily created instance is shared.
 */
package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.util.MkLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 融合SDK配置参数，读取assets中的配置文件
 */
public class FusionConfigParamsHelper {

    public static final String CONFIG_FILE_NAME = "fusion_config.properties";

    private static FusionConfigParamsHelper instance;
    private Properties params = new Properties();

    public static FusionConfigParamsHelper getInstance() {
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }

    /**
     * 加载配置文件；找不到或读取失败时返回false，之前加载的参数保持不变
     */
    public boolean setFusionConfig(Context context) {
        // try-with-resources closes the asset stream on both success and failure.
        try (InputStream in = context.getAssets().open(CONFIG_FILE_NAME)) {
            Properties _params = new Properties();
            // Reading through a UTF-8 reader keeps non-ASCII values intact; Properties.load on a
            // raw stream would assume ISO-8859-1.
            _params.load(new InputStreamReader(in, "UTF-8"));
            // Swapped in only after a full load, so a failed parse leaves the previous settings in
            // place.
            params = _params;
            return true;
        } catch (Exception e) {
            MkLog.e("读取配置文件失败 " + CONFIG_FILE_NAME, e);
            return false;
        }
    }

    public String getSDKName() {
        return getSDKParam("sdk_name");
    }

    //游戏ID，未配置或不是数字时为0
    public int getGameID() {
        try {
            // Trimming lets " 42 " parse as 42; an empty or non-numeric value ends in
            // NumberFormatException and gives 0.
            return Integer.parseInt(getSDKParam("game_id").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //配置参数，未配置时为空字符串
    public String getSDKParam(String key) {
        return params.getProperty(key, "");
    }
}

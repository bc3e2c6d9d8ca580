/*
 * Turns a parameter map into text in three ways, all with keys in ascending string order: raw k=v
 * pairs for signing, URL-encoded pairs for a query, and k:v pairs for an extra field. The sign and
 * extra forms share one join routine; only the query form encodes. Null values print as "null".
 */
package com.welbelix.fusionsdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求参数工具类：签名串、查询串与extra串
 */
public class ParamsUtil {

    /**
     * 按键名排序后拼成 k1=v1&k2=v2，值不编码，用于计算签名
     */
    public static String toSignContent(Map<?, ?> params) {
        // Values are not escaped, so {a=1, b=x y&z} gives a=1&b=x y&z.
        return join(params, "=", "&");
    }

    /**
     * 按键名排序后拼成 k1=v1&k2=v2，值按charset进行URL编码；不带前导的 ?
     * 不支持的charset抛出IllegalArgumentException
     */
    public static StringBuffer toQueryString(Map<?, ?> params, String charset) {
        StringBuffer sb = new StringBuffer();
        try {
            // Keys sort as strings, so "10" comes before "9".
            for (String key : sortedKeys(params)) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder writes a space as + and & as %26, so x y&z becomes x+y%26z.
                sb.append(URLEncoder.encode(key, charset)).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), charset));
            }
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset name reaches here.
            throw new IllegalArgumentException(e);
        }
        return sb;
    }

    /**
     * 按键名排序后拼成 k1:v1,k2:v2，用于extra字段
     */
    public static String toExtraString(Map<?, ?> params) {
        return join(params, ":", ",");
    }

    private static String join(Map<?, ?> params, String kvSeparator, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String key : sortedKeys(params)) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            // Values are looked up by the key's string form, so they are found only when the map's
            // keys are Strings.
            sb.append(key).append(kvSeparator).append(params.get(key));
        }
        // An empty map gives an empty string.
        return sb.toString();
    }

    private static List<String> sortedKeys(Map<?, ?> params) {
        List<String> _keys = new ArrayList<String>();
        for (Object key : params.keySet()) {
            _keys.add(String.valueOf(key));
        }
        Collections.sort(_keys);
        return _keys;
    }
}

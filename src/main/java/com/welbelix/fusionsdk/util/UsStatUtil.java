/*
 * Reads device details for stats: ANDROID_ID, the first non-loopback IPv4 address and the IMEI.
 * Each returns an empty string when the value is absent, and the IP lookup also does so when
 * enumeration throws.
 */
package com.welbelix.fusionsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备统计信息：设备号、IP地址、IMEI
 */
public class UsStatUtil {

    //设备号(ANDROID_ID)，取不到时为空字符串
    public static String getFacNo(Context context) {
        // Settings.Secure.getString returns null when the setting is missing.
        String _androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return _androidId == null ? "" : _androidId;
    }

    //本机第一个非回环的IPv4地址，取不到时为空字符串
    public static String getIpAddress(Context context) {
        try {
            // getNetworkInterfaces returns null when there are no interfaces, and Collections.list
            // then throws; the catch turns that into "".
            for (NetworkInterface _nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress _address : Collections.list(_nif.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped; which address wins depends on
                    // interface order.
                    if (!_address.isLoopbackAddress() && _address instanceof Inet4Address) {
                        return _address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return "";
    }

    //IMEI，需要READ_PHONE_STATE权限；取不到时为空字符串
    public static String getPhoneIMEI(Context context) {
        TelephonyManager _tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String _imei = _tm.getDeviceId();
        return _imei == null ? "" : _imei;
    }
}

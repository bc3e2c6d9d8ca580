/*
 * Maps each runtime permission name to its permission group: 26 permissions in 9 groups, filled
 * once when the class loads.
 */
package com.welbelix.permission.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 敏感权限(运行时权限)及其所属的权限组
 */
public class MkManifest {

    /**
     * Public and mutable, and a HashMap, so iteration order is unspecified. A name not listed,
     * such as a normal permission, gets null from get.
     */
    public static final Map<String, String> permissionGroup = new HashMap<String, String>();

    static {

        // 日历
        permissionGroup.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
        // Several permissions can share one group; here two map to CALENDAR.
        permissionGroup.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
        // 相机
        permissionGroup.put("android.permission.CAMERA", "android.permission-group.CAMERA");
        // 联系人
        permissionGroup.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
        permissionGroup.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
        // GET_ACCOUNTS sits in the CONTACTS group.
        permissionGroup.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
        // 位置
        permissionGroup.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
        // Fine and coarse location share the LOCATION group.
        permissionGroup.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
        // 麦克风
        permissionGroup.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
        // 电话
        permissionGroup.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
        // PHONE is the largest group, with nine entries.
        permissionGroup.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
        permissionGroup.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
        permissionGroup.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
        permissionGroup.put("android.permission.READ_CALL_LOG", "android.permission-group.PHONE");
        permissionGroup.put("android.permission.WRITE_CALL_LOG", "android.permission-group.PHONE");
        // This key starts with com.android.voicemail, not android.permission, so lookups must use
        // that exact string.
        permissionGroup.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
        permissionGroup.put("android.permission.USE_SIP", "android.permission-group.PHONE");
        permissionGroup.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.PHONE");
        // 传感器
        permissionGroup.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
        // 短信
        permissionGroup.put("android.permission.SEND_SMS", "android.permission-group.SMS");
        // The SMS group has five entries.
        permissionGroup.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
        permissionGroup.put("android.permission.READ_SMS", "android.permission-group.SMS");
        permissionGroup.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
        // RECEIVE_WAP_PUSH and RECEIVE_MMS are also filed under SMS.
        permissionGroup.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
        // 存储
        permissionGroup.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
        // STORAGE holds the read and write external-storage permissions.
        permissionGroup.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
    }
}

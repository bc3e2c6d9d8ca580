/*
 * Pairs a user name with an untyped map of login values from the channel. getMap hands back the
 * same map that was passed in, not a copy.
 */
package com.welbelix.fusionsdk.entity;

import java.util.Map;

/**
 * 渠道登录返回的账号：用户名与登录参数(uid、token、channel_code等)
 */
public class ApiLoginAccount {
    private String userName;
    private Map map;

    public ApiLoginAccount(String userName, Map map) {
        this.userName = userName;
        this.map = map;
    }

    public String getUserName() {
        return userName;
    }

    public Map getMap() {
        return map;
    }
}

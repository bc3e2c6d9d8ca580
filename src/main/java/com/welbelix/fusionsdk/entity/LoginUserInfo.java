/*
 * Holds the user id, name and token handed to the game after login; only the id has a getter.
 */
package com.welbelix.fusionsdk.entity;

/**
 * 登录成功后返回给游戏的用户信息
 */
public class LoginUserInfo {
    private String userId;
    private String userName;
    private String token;

    public LoginUserInfo(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // The text includes the token, e.g. LoginUserInfo [userId=7, userName=a, token=t].
        return "LoginUserInfo [userId=" + userId + ", userName=" + userName + ", token=" + token + "]";
    }
}

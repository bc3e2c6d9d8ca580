package com.welbelix.permission.inf;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface IMkPermissionCallback {

    /**
     * 被拒绝的权限(包括清单文件中未声明的权限)
     */
    void onRefused(List<String> permissions);

    /**
     * 已授权的权限
     */
    void onGranted(List<String> permissions);

    /**
     * 全部权限都已授权
     */
    void onAllGranted();
}

/*
 * Describes one manifest permission: its name, its position in the manifest's permission list and
 * whether it is granted. Only the name can be read back.
 */
package com.welbelix.permission.entity;

/**
 * 清单文件中的一个权限
 */
public class MkPermission {

    // 权限名称
    private String permissionDec;
    // 在清单文件权限列表中的位置
    private int index;
    // 是否已授权
    private boolean hasGranted;

    /**
     * All three values are fixed at construction, as there are no setters.
     */
    public MkPermission(String permissionDec, int index, boolean hasGranted) {

        this.permissionDec = permissionDec;
        this.index = index;
        this.hasGranted = hasGranted;
    }

    public String getPermissionDec() {

        return permissionDec;
    }
}

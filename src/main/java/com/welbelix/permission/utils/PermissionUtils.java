/*
 * Answers permission questions about the running app: checks of the device SDK level, checks of
 * the special grants for installing packages and drawing overlays, and reads of the permissions
 * the app's own manifest requests. getManifestPermission asks PackageManager once for the
 * requested permissions and pairs each with its grant state and its index. It can keep only
 * entries that have a group in MkManifest.permissionGroup, and the two public list methods choose
 * whether that filter applies. The existence checks build on the unfiltered list and match by
 * exact string. Lookup failures are logged, not thrown.
 */
package com.welbelix.permission.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.welbelix.permission.entity.MkManifest;
import com.welbelix.permission.entity.MkPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public PermissionUtils() {
    }

    /**
     * 判断手机系统的版本,是否大于等于23
     */
    public static boolean isOverMarshmallow() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断手机系统的版本,是否大于等于26
     */
    public static boolean isOverOreo() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * 当前设备是否是Android Q及其以上的版本
     */
    public static boolean isQVersion(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 检测是否拥有android 8.0安装权限的权限
     */
    public static boolean isHasInstallPermission(Context ctx) {

        int targetSdkVersion = ctx.getApplicationInfo().targetSdkVersion;
        // The grant is read only when both the device and the app's target SDK are at O or above;
        // in every other case the method reports true.
        if (PermissionUtils.isOverOreo() && targetSdkVersion >= Build.VERSION_CODES.O) {

            return ctx.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    public static boolean isHasOverlaysPermission(Context ctx) {

        int targetSdkVersion = ctx.getApplicationInfo().targetSdkVersion;
        // Same pattern as the install check, at M: both the device and the target SDK must reach M
        // before Settings.canDrawOverlays is consulted; otherwise the result is true.
        if (PermissionUtils.isOverMarshmallow()  && targetSdkVersion >= Build.VERSION_CODES.M) {

            return Settings.canDrawOverlays(ctx);
        }
        return true;
    }

    /**
     * 获取清单文件中的(只显示敏感类型)所有权限
     *
     * @param context 上下文
     * @return 权限列表
     */
    public static List<MkPermission> getManifestDangerousPermission(Context context) {

        return getManifestPermission(context, false);
    }

    /**
     * 获取清单文件中的所有权限
     *
     * @param context 上下文
     * @return 权限列表
     */
    public static List<MkPermission> getManifestAllPermission(Context context) {

        return getManifestPermission(context, true);
    }

    /**
     * The index passed to MkPermission is the position in requestedPermissions, so it survives
     * filtering: if only entries 0 and 2 have a group, the list holds indices 0 and 2.
     */
    private static List<MkPermission> getManifestPermission(Context context, boolean showAllPermission) {

        List<MkPermission> permissionList = new ArrayList<MkPermission>();
        PackageManager packageManager = context.getPackageManager();
        try {

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissionArr = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests nothing; the list then stays
            // empty.
            if (permissionArr != null) {

                for (int i = 0; i < permissionArr.length; ++i) {

                    // 检测当前手机设备是否已获取该权限
                    String permission = permissionArr[i];
                    boolean hasGranted = packageManager.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                    if (showAllPermission) {
                        permissionList.add(new MkPermission(permission, i, hasGranted));
                    } else {
                        // 获取该权限的敏感类型(敏感权限才有敏感类型)
                        String group = MkManifest.permissionGroup.get(permission);
                        // TextUtils.isEmpty treats both a missing map key (null) and an empty
                        // group string as "not sensitive".
                        if (!TextUtils.isEmpty(group)) {
                            permissionList.add(new MkPermission(permission, i, hasGranted));
                        }
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException ex) {

            // The package name is the app's own; if it is still not found, the empty list built so
            // far is returned.
            LogUtil.e(ex.getMessage(), ex);
        }


        return permissionList;
    }

    /**
     * 权限是否有在Manifest文件里面
     */
    public static boolean permissionIsExistsManifestFile(Context context, String permission) {

        Boolean[] exists = permissionIsExistsManifestFile(context, new String[]{permission});
        // The array is empty only when the lookup failed before it was sized, and that case reads
        // as false.
        if (exists.length <= 0) {

            return false;
        }
        return exists[0];
    }

    /**
     * 权限列表是否有在Manifest文件里面
     */
    public static Boolean[] permissionIsExistsManifestFile(Context context, String[] permissions) {

        // Null or empty input yields a zero-length array, never null.
        Boolean[] exists = new Boolean[0];
        if (permissions != null && permissions.length > 0) {

            try {

                List<MkPermission> permissionList = PermissionUtils.getManifestAllPermission(context);
                exists = new Boolean[permissions.length];
                for (int i = 0; i < permissions.length; ++i) {

                    // Boolean slots start as null, so each is set to false first; without this an
                    // unmatched entry would be null and unboxing it at exists[0] would throw.
                    exists[i] = false;
                }
                // Each requested name is compared with every manifest entry: for
                // ["android.permission.CAMERA"] with CAMERA in the manifest the result is [true],
                // and without it the result is [false].
                for (int j = 0; j < permissions.length; ++j) {


                    String permission = permissions[j];
                    for (int k = 0; k < permissionList.size(); ++k) {

                        MkPermission item = permissionList.get(k);
                        if (permission.equals(item.getPermissionDec())) {

                            exists[j] = true;
                            break;
                        }
                    }
                }

            } catch (Exception ex) {

                // An exception partway through keeps the matches found so far; the remaining slots
                // stay false.
                LogUtil.e(ex.getMessage(), ex);
            }
        }
        return exists;
    }
}

/*
 * Runs one runtime-permission request at a time through a shared instance. requestSelfPermission
 * sorts each permission: one not declared in the manifest goes to refused, one already granted
 * goes to granted, and the rest are asked for. If nothing needs asking, the answer comes at once.
 * Otherwise the Activity must pass its onRequestPermissionsResult here, which adds the user's
 * choices to the same lists. answer then reports refused, then granted, then all-granted, and
 * clears the pending state.
 */
package com.welbelix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.permission.utils.LogUtil;
import com.welbelix.permission.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class MkPermissionHandler {

    /**
     * The result is ignored unless onRequestPermissionsResult receives this same code.
     */
    public static final int REQUEST_CODE = 10086;

    private static MkPermissionHandler instance;

    // 等待申请结果的回调,为null表示没有进行中的申请
    private IMkPermissionCallback callback;
    /**
     * Filled partly before the system dialog and partly from its result, so both lists cover the
     * whole request.
     */
    private List<String> refusedList = new ArrayList<String>();
    private List<String> grantedList = new ArrayList<String>();

    private MkPermissionHandler() {
    }

    public static MkPermissionHandler getInstance() {

        if (instance == null) {

            instance = new MkPermissionHandler();
        }
        return instance;
    }

    /**
     * 申请权限
     * tipMessage、isShowTip、isMustGranted 暂未使用
     *
     * @param activity    Activity对象
     * @param permissions 要申请的权限
     * @param callback    结果回调
     */
    public void requestSelfPermission(Activity activity, String[] permissions, String tipMessage, boolean isShowTip, boolean isMustGranted, IMkPermissionCallback callback) {

        // A new call replaces any pending callback, which then never gets an answer.
        this.callback = callback;
        this.refusedList = new ArrayList<String>();
        this.grantedList = new ArrayList<String>();
        List<String> _requestList = new ArrayList<String>();
        if (permissions != null) {

            for (String _permission : permissions) {

                // Undeclared permissions are refused without asking, since the system could not
                // grant them.
                if (!PermissionUtils.permissionIsExistsManifestFile(activity, _permission)) {

                    LogUtil.e("清单文件中未声明权限: " + _permission);
                    refusedList.add(_permission);
                } else if (activity.checkSelfPermission(_permission) == PackageManager.PERMISSION_GRANTED) {

                    grantedList.add(_permission);
                } else {

                    _requestList.add(_permission);
                }
            }
        }
        // For example, when every permission is already granted, onGranted and then onAllGranted
        // fire without a dialog.
        if (_requestList.isEmpty()) {

            answer();
            return;
        }
        LogUtil.d("申请权限: " + _requestList);
        // Activity.requestPermissions and checkSelfPermission need API level 23 or higher.
        activity.requestPermissions(_requestList.toArray(new String[_requestList.size()]), REQUEST_CODE);
    }

    /**
     * 权限申请结果,由Activity的onRequestPermissionsResult转发
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        // Stray results, or results arriving after the answer was sent, are dropped.
        if (requestCode != REQUEST_CODE || callback == null) {

            return;
        }
        if (permissions != null && grantResults != null) {

            // Stops at the shorter array if the two differ in length.
            for (int i = 0; i < permissions.length && i < grantResults.length; ++i) {

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    grantedList.add(permissions[i]);
                } else {

                    LogUtil.d("权限被拒绝: " + permissions[i]);
                    refusedList.add(permissions[i]);
                }
            }
        }
        answer();
    }

    private void answer() {

        // 先清空等待状态,回调中可能再次发起申请
        IMkPermissionCallback _callback = callback;
        List<String> _refused = refusedList;
        List<String> _granted = grantedList;
        callback = null;
        refusedList = new ArrayList<String>();
        grantedList = new ArrayList<String>();
        // Happens when the request was made with a null callback.
        if (_callback == null) {

            return;
        }
        // An empty permission array reaches here with both lists empty, so only onAllGranted
        // fires.
        if (!_refused.isEmpty()) {

            _callback.onRefused(_refused);
        }
        if (!_granted.isEmpty()) {

            _callback.onGranted(_granted);
        }
        // onAllGranted follows onGranted only when nothing was refused, and undeclared permissions
        // count as refused.
        if (_refused.isEmpty()) {

            _callback.onAllGranted();
        }
    }
}

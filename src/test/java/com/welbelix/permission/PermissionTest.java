/*
 * Checks PermissionUtils against the test app's manifest, which is expected to list INTERNET,
 * READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE in that order. It also checks how
 * MkPermissionHandler splits a request into system requests and callbacks. The shared callback
 * appends one string per answer to calls, so each test compares the order and content of callbacks
 * as one list. The handler tests grant permissions through the shadow application first and then
 * request a set. They feed onRequestPermissionsResult by hand with the request code that the
 * shadow activity recorded.
 */
package com.welbelix.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.welbelix.permission.entity.MkPermission;
import com.welbelix.permission.inf.IMkPermissionCallback;
import com.welbelix.permission.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PermissionUtils against the app's own manifest, and the handler's split of an answer. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String CAMERA = Manifest.permission.CAMERA;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();
    /**
     * Each answer is recorded as a label plus List.toString of its argument, e.g. "refused
     * [android.permission.CAMERA, android.permission.WRITE_EXTERNAL_STORAGE]".
     */
    private final IMkPermissionCallback callback = new IMkPermissionCallback() {
        @Override
        public void onRefused(List<String> permissions) {
            calls.add("refused " + permissions);
        }

        @Override
        public void onGranted(List<String> permissions) {
            calls.add("granted " + permissions);
        }

        @Override
        public void onAllGranted() {
            calls.add("all granted");
        }
    };

    /**
     * Maps each MkPermission to its getPermissionDec string, keeping order, so results compare
     * directly with Arrays.asList of permission names.
     */
    private static List<String> names(List<MkPermission> permissions) {
        List<String> names = new ArrayList<>();
        for (MkPermission permission : permissions) {
            names.add(permission.getPermissionDec());
        }
        return names;
    }

    @Test
    public void manifestPermissionsAndChecks() {
        // The full list keeps INTERNET, while the dangerous list is expected to drop it and keep
        // the other two in manifest order.
        assertEquals(Arrays.asList(Manifest.permission.INTERNET, PHONE, STORAGE), names(PermissionUtils.getManifestAllPermission(app)));
        assertEquals(Arrays.asList(PHONE, STORAGE), names(PermissionUtils.getManifestDangerousPermission(app)));
        // One Boolean per name asked: PHONE is in the manifest, CAMERA is not, giving {true,
        // false}. A single null name is expected to give false rather than throw.
        assertArrayEquals(new Boolean[]{true, false}, PermissionUtils.permissionIsExistsManifestFile(app, new String[]{PHONE, CAMERA}));
        assertFalse(PermissionUtils.permissionIsExistsManifestFile(app, (String) null));
        // All three version checks are expected true at the SDK level this Robolectric run uses.
        assertTrue(PermissionUtils.isOverMarshmallow() && PermissionUtils.isOverOreo() && PermissionUtils.isQVersion());
        // Install and overlay permissions read false until the shadow package manager or
        // ShadowSettings allows them, so each check is tested before and after that switch.
        assertFalse(PermissionUtils.isHasInstallPermission(app));
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(PermissionUtils.isHasInstallPermission(app));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(PermissionUtils.isHasOverlaysPermission(app));
    }

    @Test
    public void answerIsSplitIntoRefusedAndGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(PHONE);
        // PHONE is already granted, so the only system request expected is for STORAGE. CAMERA is
        // left out of the request, yet the handler later reports it refused. Nothing is reported
        // until a result arrives.
        MkPermissionHandler.getInstance().requestSelfPermission(activity, new String[]{PHONE, CAMERA, STORAGE}, null, false, false, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        assertTrue(calls.isEmpty());
        // A result carrying a different request code (recorded code + 1) must be ignored, so calls
        // stays empty.
        MkPermissionHandler.getInstance().onRequestPermissionsResult(activity, request.requestCode + 1, request.requestedPermissions, new int[]{0});
        assertTrue(calls.isEmpty());
        // Denying STORAGE yields refused [CAMERA, STORAGE] first, then granted [PHONE].
        // onAllGranted is not called.
        MkPermissionHandler.getInstance().onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("refused [" + CAMERA + ", " + STORAGE + "]", "granted [" + PHONE + "]"), calls);
    }

    @Test
    public void grantedPermissionsAnswerAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(PHONE, STORAGE);
        MkPermissionHandler.getInstance().requestSelfPermission(activity, new String[]{PHONE, STORAGE}, null, false, false, callback);
        // When every permission is already held, no system request is made and the callback
        // answers at once: granted with both names, then all granted.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("granted [" + PHONE + ", " + STORAGE + "]", "all granted"), calls);
    }
}

/*
 * Receives the outcome of a PermissionUtils request: the granted permissions, the denied ones
 * split by permanence, and the system's raw answer.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import java.util.List;

/**
 * Result of a permission request.
 */
public interface IFullCallback {

    void onGranted(List<String> permissionsGranted);

    void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

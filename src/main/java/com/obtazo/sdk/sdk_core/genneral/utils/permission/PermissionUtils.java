/*
 * Checks and requests Android runtime permissions. A request is built with permission(), set up
 * with callback() and theme(), and started with request(). request() collects the permissions not
 * yet granted; if there are any, it stores itself in the static sCurrent and launches
 * PermissionActivity. That activity reads the pending list, calls back for window styling and
 * passes the system's answer to onRequestPermissionsResult. That method clears sCurrent and sorts
 * every requested permission into granted, denied and denied forever.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions. Permission groups are expanded into their permissions. A request runs
 * through the transparent {@link PermissionActivity}, which must be declared in the manifest.
 */
public class PermissionUtils {

    /** The request currently shown by PermissionActivity. */
    static PermissionUtils sCurrent;

    private final Activity activity;
    private final List<String> permissions;
    private IFullCallback fullCallback;
    private IThemeCallback themeCallback;
    private final List<String> permissionsRequest = new ArrayList<>();

    private PermissionUtils(Activity activity, String[] permissions) {
        this.activity = activity;
        // Expanded once here, so the storage group becomes its two permissions and duplicates drop
        // out before any check.
        this.permissions = expand(permissions);
    }

    /**
     * Below Android M runtime permissions do not apply, so everything counts as granted; a null or
     * empty list also yields true.
     */
    public static boolean isGranted(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            context = AppInfo.getInstance().getApplication();
        }
        if (context == null) {
            return false;
        }
        for (String permission : expand(permissions)) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static PermissionUtils permission(Activity activity, String[] permissions) {
        return new PermissionUtils(activity, permissions);
    }

    public PermissionUtils callback(IFullCallback callback) {
        this.fullCallback = callback;
        return this;
    }

    public PermissionUtils theme(IThemeCallback callback) {
        this.themeCallback = callback;
        return this;
    }

    public void request() {
        Context context = activity != null ? activity : AppInfo.getInstance().getApplication();
        // Rebuilt on each call. Example: asking for the storage group and CAMERA when CAMERA is
        // already granted leaves READ and WRITE external storage here.
        permissionsRequest.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    permissionsRequest.add(permission);
                }
            }
        }
        // Nothing needs asking, which includes below M or with no context, so all requested
        // permissions are reported granted without showing the activity.
        if (permissionsRequest.isEmpty()) {
            if (fullCallback != null) {
                fullCallback.onGranted(new ArrayList<>(permissions));
            }
            return;
        }
        // Set before launch because PermissionActivity finds its request only through this static
        // field; a later request replaces it.
        sCurrent = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    String[] getPermissionsRequest() {
        return permissionsRequest.toArray(new String[0]);
    }

    void onActivityCreate(Activity permissionActivity) {
        if (themeCallback != null) {
            themeCallback.onActivityCreate(permissionActivity);
        }
    }

    void onRequestPermissionsResult(Activity permissionActivity, int requestCode, String[] requested, int[] grantResults) {
        // Cleared first, even when no callback is set, so the finished request is not reused.
        sCurrent = null;
        if (fullCallback == null) {
            return;
        }
        fullCallback.onRequestPermissionsResult(requestCode, requested, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> deniedForever = new ArrayList<>();
        // Rechecks the full expanded list, not just what was asked, so permissions granted earlier
        // also land in granted. A denied permission counts as denied forever when the system would
        // no longer show a rationale for it.
        for (String permission : permissions) {
            if (isGranted(permissionActivity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                if (!permissionActivity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        // onGranted is called only when nothing is denied; otherwise onDenied gets both lists, and
        // deniedForever is a subset of denied.
        if (denied.isEmpty()) {
            fullCallback.onGranted(granted);
        } else {
            fullCallback.onDenied(deniedForever, denied);
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps first-seen order and drops nulls and repeats: [CAMERA, STORAGE group,
     * READ_EXTERNAL_STORAGE] becomes [CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE].
     */
    private static List<String> expand(String[] permissions) {
        Set<String> set = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (Manifest.permission_group.STORAGE.equals(permission)) {
                    set.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    set.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (permission != null) {
                    set.add(permission);
                }
            }
        }
        return new ArrayList<>(set);
    }
}

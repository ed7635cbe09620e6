/*
 * Drives the storage permission flow. applyPermissionStorage picks the permissions, then takes one
 * of two paths. The first shows an explanation dialog through applyPermissionInstructions and, if
 * the user agrees, requests the permissions through PermissionUtils in permission. The second only
 * checks the current grant. Results reach OnApplyPermissionListener.onCallback as a boolean. A
 * flag stored through SpHelperUtil under APPLY_PERMISSION_STORAGE records that the dialog flow has
 * completed once.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ApplyPermission {

    /**   申请权限-SD卡
     * @param mActivity mActivity
     * @param contentMessage contentMessage
     */
    public static void applyPermissionStorage(final Activity mActivity, String title, CharSequence contentMessage, OnApplyPermissionListener listener) {
        // True once the dialog flow has completed before, whatever the answer was.
        boolean isShowPopup = SpHelperUtil.getBoolean(SPConstantKey.APPLY_PERMISSION_STORAGE, false);

        // LinkedHashSet keeps the request order and ignores a repeated entry.
        final Set<String> hashSet = new LinkedHashSet<>();
        hashSet.add(Manifest.permission_group.STORAGE);

        if (W43Constant.W43_AD_TYPE.equals(W43Constant.W43_AD_METHOD_GDT) || W43Constant.W43_AD_TYPE.equals(W43Constant.W43_AD_METHOD_KS)){ // 优量汇、快手需要申请设备权限
            hashSet.add(Manifest.permission.READ_PHONE_STATE);
        }

        // The dialog path runs only when the config value agreement_popup is 1 and the flow has
        // not completed before; e.g. agreement_popup 0 goes straight to the grant check.
        if (ConfigInfo.getInstance().getAgreement_popup() == 1 && !isShowPopup){
            applyPermissionInstructions(mActivity, title, contentMessage, hashSet, new OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean isActive) {
                    // The flag is stored after the listener runs, on refusal as well as on grant
                    // or denial, so the dialog is not offered again either way.
                    listener.onCallback(isActive);
                    SpHelperUtil.putBoolean(SPConstantKey.APPLY_PERMISSION_STORAGE, true);
                }
            });
        }else {
            // Only the storage group is checked here, not READ_PHONE_STATE.
            boolean flag = PermissionUtils.isGranted(mActivity, Manifest.permission_group.STORAGE);
            // Before Android 6.0 (API 23) permissions are granted at install time, so the result
            // is true whatever flag says.
            listener.onCallback((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || flag);
        }
    }

    /**申请权限说明
     * @param mActivity mActivity
     * @param contentMessage contentMessage
     * @param hashSet hashSet
     */
    public static void applyPermissionInstructions(final Activity mActivity, String title, CharSequence contentMessage, final Set<String> hashSet, final OnApplyPermissionListener listener) {
        // Runtime permission requests exist only from API 23, so older versions skip the dialog
        // and report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mActivity);
            builder.setTitle(title);
            builder.setContent(contentMessage);
            builder.setLeftcontent("拒绝").setRightcontent("同意");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                    // Refusing reports false without requesting any permission.
                    listener.onCallback(false);
                }
            }).setRightListener(new DialogInterface.OnClickListener() {
                // Agreeing dismisses the dialog, then requests every permission in the set and
                // passes that result on unchanged.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                    //6.0申请一些权限
                    permission(mActivity, hashSet.toArray(new String[0]), new OnApplyPermissionListener() {
                        @Override
                        public void onCallback(boolean isActive) {
                            listener.onCallback(isActive);
                        }
                    });
                }
            });
            builder.setRightColor(0);
            builder.create().show();
        }else { // 6.0以下
            listener.onCallback(true);
        }
    }

    /**申请不同权限
     * @param mActivity mActivity
     * @param permissions permissions
     */
    public static void permission(final Activity mActivity, String[] permissions,final OnApplyPermissionListener listener) {
        // The listener is called from onGranted or onDenied, while onRequestPermissionsResult only
        // forwards the raw result to ServerApi.
        PermissionUtils.permission(mActivity, permissions)
                .callback(new IFullCallback() {
                    @Override
                    @SuppressLint("StaticFieldLeak")
                    public void onGranted(List<String> permissionsGranted) {
                        //同意权限
                        L.i("onGranted:" + permissionsGranted.toString());
                        listener.onCallback(true);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        //拒绝权限
                        L.i("权限拒绝！:" + permissionsDenied.toString());
                        // Ordinary and permanent refusals both report false.
                        listener.onCallback(false);
                    }

                    @Override
                    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                           int[] grantResults) {
                        ServerApi.getInstance().onPermissionResult(mActivity,requestCode,permissions,grantResults);
                    }
                })
                .theme(new IThemeCallback() {
                    // The Activity handed to onActivityCreate is made fullscreen and allowed to
                    // lay out beyond the screen bounds.
                    @Override
                    public void onActivityCreate(Activity activity) {
                        //全屏并允许布局超出屏幕
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    }
                })
                .request();
    }

    /**
     * isActive is true when the permissions were granted or the device is below API 23, and false
     * on refusal or denial.
     */
    public interface OnApplyPermissionListener{
        void onCallback(boolean isActive);
    }
}

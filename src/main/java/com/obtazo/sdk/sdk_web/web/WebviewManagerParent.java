/*
 * Base class that handles file uploads for a WebView. It builds a ReWebChromeClient with itself as
 * the callback and stores the upload callback the page's chooser supplies. It then asks the
 * subclass's showFileDialog to offer the choices. requestPickFilePermission checks storage
 * permission before it opens the system content picker. When permission is denied or the picker
 * can't start, restoreUploadMsg answers any pending callback with null and clears it.
 */
package com.obtazo.sdk.sdk_web.web;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.ApplyPermission;

public abstract class WebviewManagerParent implements ReWebChromeClient.WebChromeClientCallBack {

    /**
     * These codes tell apart the three actions an activity result can answer; this class itself
     * only starts REQUEST_CODE_PICK_FILE.
     */
    protected static final int REQUEST_CODE_PICK_IMAGE = 1;
    protected static final int REQUEST_CODE_TAKE_PHOTO = 2;
    protected static final int REQUEST_CODE_PICK_FILE = 3;

    protected Activity mActivity;
    protected WebSettings webSettings;
    protected WebView.HitTestResult hitTestResult;
    /**
     * Holds a pending upload callback until it is answered; restoreUploadMsg resets it to null.
     */
    protected ValueCallback<Uri[]> mUploadMsgForAndroid5;
    protected ValueCallback<Uri> mUploadMsg;
    protected WebView webView;
    protected WebChromeClient webChromeClient;
    public WebviewManagerParent(Activity activity) {
        mActivity = activity;
        // The client only stores this reference, so passing this from the constructor is enough to
        // route its events here.
        webChromeClient = new ReWebChromeClient(this);
    }

    // 尝试唤起选择文件的界面
    private void requestPickFile() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            mActivity.startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getLocalizedMessage());
            ToastUtil.showLongToast(e.getLocalizedMessage());
            // If the picker can't start, for example when no app handles the intent, the page's
            // chooser gets null rather than waiting forever.
            restoreUploadMsg();
        }
    }

    @Override
    public void onJsAlert(String message) {
        ToastUtil.showLongToast(message);
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        L.i(L.TAG,"openFileChooserCallBack");

        mUploadMsg = uploadMsg;

        showFileDialog();
    }

    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        L.i(L.TAG,"openFileChooserCallBackAndroid5");
        mUploadMsgForAndroid5 = filePathCallback;

        showFileDialog();

        // Returning true means this class now owns filePathCallback and must answer it.
        return true;
    }

    // Offers picking an image, taking a photo or picking a file for the pending callback.
    public abstract void showFileDialog();

    protected void requestPickFilePermission(){
        // Below Jelly Bean the picker opens at once, with no permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            String[] fileChooserPermissions = new String[]{Manifest.permission_group.STORAGE};
            ApplyPermission.permission(mActivity, fileChooserPermissions, new ApplyPermission.OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean result) {
                    if (result) {
                        // If both callbacks were cleared in the meantime, a granted permission
                        // opens nothing.
                        if (mUploadMsgForAndroid5 != null || mUploadMsg != null) {
                            requestPickFile();
                        }
                    } else {
                        // The toast reports missing file permission; restoring then answers the
                        // page with null.
                        ToastUtil.showLongToast("文件权限不足，请检查权限设置");
                        restoreUploadMsg();
                    }
                }
            });
        }else {
            requestPickFile();
        }
    }

    protected void restoreUploadMsg() {
        if (mUploadMsg != null) {
            // A null value tells the page the choice was cancelled; clearing the field stops a
            // second answer.
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

}

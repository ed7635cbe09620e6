/*
 * Sets up and drives the game's WebView: construction wires the JavaScript bridge, the settings,
 * routing of payment and QQ links, and long-press handling, and loadUrl then loads pages with a
 * device query parameter and a Referer header. Ad results and JSON results go back into the page
 * as JavaScript calls made on the UI thread. File and image uploads run from a chooser dialog,
 * through a permission check, to a gallery, camera or file intent, and onActivityResult hands the
 * chosen URI to whichever inherited upload callback is pending. isPauseTimers is shared between
 * onPauseTimers, loadUrl and hideLoadingView, and captureImageUri and pickImageIntent carry state
 * from launching an intent to reading its result.
 */
package com.w43.h5game.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.AndroidBug5497Workaround;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ScreenUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.image.ImageUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.ApplyPermission;
import com.obtazo.sdk.sdk_core.module.W43AdVideoCallback;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_web.web.W43WebViewClient;
import com.obtazo.sdk.sdk_web.web.WebviewManagerParent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础webview处理相关
 */
public class WebviewManager extends WebviewManagerParent {
    /**
     * Kept after launching the gallery, because the album case in onActivityResult resolves the
     * picked URI from the result data together with the intent that started it.
     */
    private Intent pickImageIntent;
    /**
     * Camera target chosen before the camera is launched; the camera case in onActivityResult
     * hands this same URI to the page.
     */
    private Uri captureImageUri;

    /**
     * Set by onPauseTimers and cleared by loadUrl, which also resumes the timers. While it is
     * true, hideLoadingView leaves the loading image visible, so finishing the blank page that
     * onPauseTimers loads does not hide it.
     */
    private boolean isPauseTimers = false;

    /**
     * Reassigned on every loadUrl and then given the suffix.
     */
    private String ua = "";
    public ImageView loadingView;
    /**
     * Read once in initView from the SDK params. In loadUrl, "-1" means no Referer header is sent,
     * and an empty or null value falls back to HttpConstant.BASE_URL.
     */
    private String refererUrl;

    /**
     * The activity's layout must already contain the w43_webview view, because initView, called
     * last here, looks it up by id and configures it straight away.
     */
    public WebviewManager(Activity activity, ImageView loadingView) {
        super(activity);
        this.mActivity = activity;
        this.loadingView = loadingView;

        initView();
    }

    /**
     * Builds {"type","extra","status","info"} with info parsed as a JSON object, then calls
     * onAdStatus in the page. If info is not valid JSON, the exception is caught and the page gets
     * no call. Example: type 1, extra "a", status "done", info "{}" becomes
     * onAdStatus("{\"type\":1,\"extra\":\"a\",\"status\":\"done\",\"info\":{}}"), so the page
     * receives a string that it must parse itself.
     */
    public void callJsAdStatus(final int adType, final String adExtra, final String adStatus, final String info) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonInfo = new JSONObject(info);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", adType);
                    jsonObject.put("extra", adExtra);
                    jsonObject.put("status", adStatus);
                    jsonObject.put("info", jsonInfo);
                    L.d(L.TAG, "android call js ad show ad finish:" + jsonObject.toString());
                    // 以转义后的JS字符串字面量传入
                    webView.loadUrl("javascript:onAdStatus(" + JSONObject.quote(jsonObject.toString()) + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Serialises the Gson object and passes it to onAndResult as a quoted JavaScript string, on
     * the UI thread, the same way callJsAdStatus does.
     */
    public void callJsonResult(final JsonObject object) {
        L.i(L.TAG, object.toString());
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 以转义后的JS字符串字面量传入
                webView.loadUrl("javascript:onAndResult(" + JSONObject.quote(String.valueOf(object)) + ")");
            }
        });
    }

    public ImageView getLoadingView() {
        return loadingView;
    }

    /**
     * Only hides the loading image while timers are not paused.
     */
    public void hideLoadingView() {
        if (isPauseTimers) {
            return;
        }
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 构造webview
     */
    @SuppressLint("ObsoleteSdkInt")
    public void initView() {
        // Kept in a field so that both loadUrl and the WebViewClient's getRefererUrl can read it.
        refererUrl = AppInfo.getInstance().getSDKParams().getString("GAME_REFERER_URL");

        //防止键盘遮挡界面
        AndroidBug5497Workaround.assistActivity(mActivity);

        //webview
        webView = mActivity.findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        //不熄屏
        webView.setKeepScreenOn(true);

        // The plugin's ad callback forwards every ad video result to callJsAdStatus, so an ad that
        // the page starts through the "Android" bridge reports back to the page.
        JsPlugin mJsPlugin = new JsPlugin(mActivity, new W43AdVideoCallback() {
            @Override
            public void onAdVideoResult(int adType, String extra, String status, String info) {
                callJsAdStatus(adType, extra, status, info);
            }
        });
        //hybrid
        webView.addJavascriptInterface(mJsPlugin, "Android");
        webView.requestFocus();
        webView.setWebChromeClient(webChromeClient);
        webView.setClickable(true);

        // Renders the WebView through a hardware layer.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = webView.getSettings();

        //支持js
        webSettings.setJavaScriptEnabled(true);
        //js弹窗支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, this lays the page out at the view's own width instead of a
        // wide desktop viewport.
        webSettings.setUseWideViewPort(false);
        //支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //缩放
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        //localStorage支持
        webSettings.setDomStorageEnabled(true);
        //缓存
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The app cache lives in the activity's private cache directory, and its size limit is set
        // to Long.MAX_VALUE just above.
        String appCacheDir = mActivity.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //允许调用contentProvider的Content
        webSettings.setAllowContentAccess(true);
        //视频自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start playing without a tap; this setter is only called on API 17 and
            // later.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        //file URL页面不跨源读取本地文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may read neither other local files nor content from any origin.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            // Before API 16 the universal-access flag is set by reflection. Any reflection failure
            // is only printed, and the WebView keeps its default.
            try {
                Method method = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                method.invoke(webView.getSettings(), false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The loading image is hidden when a page finishes, unless timers are paused.
        webView.setWebViewClient(new W43WebViewClient() {
            @Override
            public void doOnPageFinished() {
                hideLoadingView();
            }

            @Override
            public void doOnPageStarted(String url) {
                L.i(L.TAG, "onPageStarted = " + url);
            }

            // Returning true means the app has handled the URL, and false lets the WebView load
            // it. Alipay and WeChat links match anywhere in the URL, while the QQ schemes must
            // start it after trimming. If no app can open the link, the user sees a toast and
            // false is returned.
            @Override
            public boolean doShouldOverrideUrlLoading(String url) {
                L.i(L.TAG, "webview shouldOverrideUrlLoading = " + url);
                if (url.contains("alipays://")) {
                    // 支付宝支付
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        //没有装支付宝
                        ToastUtil.showLongToast("请安装支付宝后再重试！");
                        return false;
                    }
                } else if (url.contains("weixin://")) {
                    //微信支付
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        //没有装微信
                        ToastUtil.showLongToast("请安装微信后再重试！");
                        return false;
                    }
                } else if (url.trim().startsWith("mqqwpa://")) {
                    //QQ好友
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLongToast("请安装QQ后重试");
                        return false;
                    }
                } else if (url.trim().startsWith("mqqopensdkapi://")) {
                    //QQ群
                    Intent intent = new Intent();
                    // The QQ group intent carries only the data URI, and it is started inside the
                    // try so that a failure reaches the toast.
                    intent.setData(Uri.parse(url));
                    try {
                        mActivity.startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        ToastUtil.showLongToast("请安装QQ后重试");
                        return false;
                    }
                }
                // Any other URL, such as plain http or https, is loaded by the WebView itself.
                return false;
            }

            @Override
            public String getRefererUrl() {
                // Uses the configured referer, or HttpConstant.BASE_URL when it is empty.
                return TextUtils.isEmpty(refererUrl) ? HttpConstant.BASE_URL : refererUrl;
            }
        });

        // Phone, email and link hits call selectAndCopyText, and an image link is consumed with no
        // action. Returning true for these suppresses the default long-press handling, and any
        // other hit type returns false so the WebView handles it.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Saved into the inherited hitTestResult field as well as being read here.
                hitTestResult = webView.getHitTestResult();
                int hitTestResultType = hitTestResult.getType();
                L.i(L.TAG, "hitTestResultType: " + hitTestResultType);

                String hitTestResultExtra = hitTestResult.getExtra();
                L.i(L.TAG, "hitTestResultExtra: " + hitTestResultExtra);

                if (hitTestResultType == WebView.HitTestResult.PHONE_TYPE) {
                    selectAndCopyText();
                    return true;
                } else if (hitTestResultType == WebView.HitTestResult.EMAIL_TYPE) {
                    selectAndCopyText();
                    return true;
                } else if (hitTestResultType == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    selectAndCopyText();
                    return true;
                } else if (hitTestResultType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Resumes timers if onPauseTimers paused them, rebuilds the user agent, prepares the Referer
     * header, then loads on the UI thread.
     */
    @SuppressLint("ObsoleteSdkInt")
    public void loadUrl(final String sdkUrl) {
        if (isPauseTimers) {
            isPauseTimers = false;
            webView.resumeTimers();
        }

        // Before KitKat the base is the agent currently set on the WebView, so it can still carry
        // a suffix from an earlier call. From KitKat on, the base is the platform default, and the
        // suffix is added exactly once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            ua = webView.getSettings().getUserAgentString();
        } else {
            ua = WebSettings.getDefaultUserAgent(mActivity);
        }
        ua += ";androidMiao";
        webView.getSettings().setUserAgentString(ua);

        final Map<String, String> extraHeaders = new HashMap<>();
        // "-1" leaves the header map empty; any other value, including null, yields a Referer
        // header.
        if (!"-1".equals(refererUrl)) {
            extraHeaders.put("Referer", TextUtils.isEmpty(refererUrl) ? HttpConstant.BASE_URL : refererUrl);
        }

        // Runs on the activity held by AppInfo, not on mActivity.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Adds device=android only when it is not already present. "game/index" becomes
                // "game/index?device=android", and "game/index?a=1" becomes
                // "game/index?a=1&device=android".
                if (sdkUrl.contains("device=android")) {
                    webView.loadUrl(sdkUrl, extraHeaders);
                } else {
                    if (sdkUrl.contains("?")) {
                        webView.loadUrl(sdkUrl + "&device=android", extraHeaders);
                    } else {
                        webView.loadUrl(sdkUrl + "?device=android", extraHeaders);
                    }
                }
            }
        });

    }

    /**
     * Any failure to build or start the gallery intent shows its message and hands the pending
     * upload to restoreUploadMsg.
     */
    private void requestPickImage() {
        try {
            pickImageIntent = ImageUtil.choosePicture();
            // The request code must match the album case in onActivityResult.
            mActivity.startActivityForResult(pickImageIntent, REQUEST_CODE_PICK_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getLocalizedMessage());
            ToastUtil.showLongToast(e.getLocalizedMessage());
            restoreUploadMsg();
        }
    }

    /**
     * From API 16 on, the gallery opens only after the storage permission is granted and an upload
     * callback is still pending. A grant with no callback only logs, and a denial shows a toast
     * and calls restoreUploadMsg. Below API 16 the gallery opens directly.
     */
    private void requestPickImagePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ApplyPermission.permission(mActivity, new String[]{Manifest.permission_group.STORAGE}, new ApplyPermission.OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean granted) {
                    if (granted) {
                        if (mUploadMsgForAndroid5 != null || mUploadMsg != null) {
                            requestPickImage();
                        } else {
                            L.i(L.TAG, "requestPermissions null");
                        }
                    } else {
                        ToastUtil.showLongToast("文件权限不足，请检查权限设置");
                        restoreUploadMsg();
                    }
                }
            });
        } else {
            requestPickImage();
        }
    }

    /**
     * Creates the temp directory if needed and names the photo after the current time in
     * milliseconds. A failure to create the directory, or any exception, shows a toast and calls
     * restoreUploadMsg.
     */
    private void requestTakePhoto() {
        try {
            String dirPath = PictureConfig.TEMP_PATH;
            File captureRootDir = new File(dirPath);
            if (!captureRootDir.exists()) {
                boolean success = captureRootDir.mkdirs();
                if (!success) {
                    ToastUtil.showLongToast("拍照失败，无法创建根目录");
                    restoreUploadMsg();
                    return;
                }
            }
            File captureImageFile = new File(dirPath, System.currentTimeMillis() + ".jpg");
            L.i(L.TAG, "captureImageFile path: " + captureImageFile.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureImageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", captureImageFile);
            } else {
                captureImageUri = Uri.fromFile(captureImageFile);
            }

            // The request code must match the camera case in onActivityResult. That case reads
            // captureImageUri back from the field, so the field must not be overwritten in
            // between.
            ImageUtil.takePicture(mActivity, captureImageUri, REQUEST_CODE_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getLocalizedMessage());
            ToastUtil.showLongToast(e.getLocalizedMessage());
            restoreUploadMsg();
        }
    }

    /**
     * The same permission gate as requestPickImagePermission, leading to the camera instead of the
     * gallery.
     */
    private void requestTakePhotoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ApplyPermission.permission(mActivity, new String[]{Manifest.permission_group.STORAGE}, new ApplyPermission.OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean granted) {
                    if (granted) {
                        if (mUploadMsgForAndroid5 != null || mUploadMsg != null) {
                            requestTakePhoto();
                        } else {
                            L.i(L.TAG, "requestPermissions null");
                        }
                    } else {
                        ToastUtil.showLongToast("文件权限不足，请检查权限设置");
                        restoreUploadMsg();
                    }
                }
            });
        } else {
            requestTakePhoto();
        }
    }

    /**
     * A result other than RESULT_OK goes to restoreUploadMsg before any case runs. In each case
     * the array callback takes priority over the single-URI callback, and whichever one answers is
     * set to null so it cannot be answered twice.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i(L.TAG, "onActivityResult: " + requestCode + "x" + resultCode);

        if (resultCode != Activity.RESULT_OK) {
            restoreUploadMsg();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                // 拍照
                if (mUploadMsgForAndroid5 != null) {
                    // The Lollipop-style callback always gets the URI prepared before launch,
                    // whatever the intent data holds.
                    Uri[] results = new Uri[]{captureImageUri};
                    L.i("mUploadMsgForAndroid5.onReceiveValue");
                    mUploadMsgForAndroid5.onReceiveValue(results);
                    mUploadMsgForAndroid5 = null;
                } else if (mUploadMsg != null) {
                    L.i("mUploadMsg.onReceiveValue");
                    // data, or its URI, may be null for a camera result, hence the fallback.
                    Uri result = data == null || data.getData() == null ? captureImageUri : data.getData();
                    mUploadMsg.onReceiveValue(result);
                    mUploadMsg = null;
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                // 相册
                Uri pickedImageUri = ImageUtil.getPickImageUri(data, pickImageIntent);
                if (pickedImageUri != null) {
                    if (mUploadMsgForAndroid5 != null) {
                        //处理图片
                        L.i("mUploadMsgForAndroid5.onReceiveValue");
                        mUploadMsgForAndroid5.onReceiveValue(new Uri[]{pickedImageUri});
                        mUploadMsgForAndroid5 = null;
                    } else if (mUploadMsg != null) {
                        //处理图片
                        L.i("mUploadMsg.onReceiveValue");
                        mUploadMsg.onReceiveValue(pickedImageUri);
                        mUploadMsg = null;
                    }
                } else {
                    ToastUtil.showLongToast("获取图片失败");
                    restoreUploadMsg();
                }
                break;
            // The last case, so it needs no break. A null intent and a null data URI both end in a
            // toast and restoreUploadMsg.
            case REQUEST_CODE_PICK_FILE:
                // 文件
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The path is only logged; the callbacks receive the URI itself.
                        String path = uri.getPath();
                        L.i("Uri path: " + path);
                        if (mUploadMsgForAndroid5 != null) {
                            //处理文件
                            L.i("mUploadMsgForAndroid5.onReceiveValue");
                            mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                            mUploadMsgForAndroid5 = null;
                        } else if (mUploadMsg != null) {
                            //处理文件
                            L.i("mUploadMsg.onReceiveValue");
                            mUploadMsg.onReceiveValue(uri);
                            mUploadMsg = null;
                        }
                    } else {
                        ToastUtil.showLongToast("获取文件失败");
                        restoreUploadMsg();
                    }
                } else {
                    ToastUtil.showLongToast("获取文件失败");
                    restoreUploadMsg();
                }
        }
    }

    /**
     * Blanks the page and pauses timers first, then detaches the view from its parent and destroys
     * it.
     */
    public void onDestroy() {
        if (webView != null) {
            onPauseTimers();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    /**
     * Replaces the page with an empty HTML document, so the game's scripts and media stop, and
     * clears the back history. pauseTimers affects every WebView in the process, and only loadUrl
     * resumes the timers.
     */
    public void onPauseTimers() {
        if (webView != null) {
            isPauseTimers = true;
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.pauseTimers();
        }
    }

    /**
     * Cancelling a chooser dialog picks no source, so the pending upload is handed to
     * restoreUploadMsg.
     */
    private class DialogOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialog) {
            restoreUploadMsg();
        }
    }

    /**
     * 将bitmap保存到手机本地
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "clhyGame";
        // Saves to Pictures/clhyGame on external storage; mkdir creates only that last folder. The
        // JPEG, at quality 100, is named by the current time in milliseconds. The media scan
        // broadcast is sent once the stream is closed, whatever compress returned, and the method
        // returns that result. An IOException returns false.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(storePath + File.separator + fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Enables the drawing cache to capture the WebView as a bitmap and saves it through
     * saveImageToGallery. The toast appears only when saving succeeds, exceptions are ignored, and
     * the cache is released afterwards either way.
     */
    public void screenshot() {
        // 打开图片缓存
        webView.setDrawingCacheEnabled(true);
        Bitmap bitmap = webView.getDrawingCache();
        try {
            boolean isSuccess = saveImageToGallery(mActivity, bitmap);
            if (isSuccess) {
                ToastUtil.showLongToast("账号已保存到手机");
            }
        } catch (Exception e) {

        }
        //清除缓存
        webView.destroyDrawingCache();
    }

    public void selectAndCopyText() {
    }

    /**
     * The top margin is the notch height only on a notched screen in portrait, and 0 otherwise,
     * which also clears a margin set earlier. The cast needs the WebView's parent to be a
     * FrameLayout.
     */
    public void setWebViewTopMargin() {
        if (webView != null) {
            int mWebViewTopHeight = 0;
            if (ScreenUtil.isExistBang(mActivity)) {
                if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mWebViewTopHeight = ScreenUtil.getBangHeight(mActivity);
                }
            }
            L.e(L.TAG, "WebViewTopHeight: " + mWebViewTopHeight);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
            params.setMargins(0, mWebViewTopHeight, 0, 0);
            webView.setLayoutParams(params);
        }
    }

    /**
     * Item 0 opens the gallery, item 1 the camera, and any other index the file picker. Each path
     * first checks the permission.
     */
    public void showFileDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setOnCancelListener(new DialogOnCancelListener());
        builder.setTitle("请选择操作");
        String[] items = {"相册", "拍照", "文件"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 相册
                    requestPickImagePermission();
                } else if (which == 1) {
                    // 拍照
                    requestTakePhotoPermission();
                } else {
                    //文件
                    requestPickFilePermission();
                }
            }
        }).show();
    }

    /**
     * Item 0 opens the gallery, and any other index opens the camera.
     */
    public void showImageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setOnCancelListener(new DialogOnCancelListener());
        builder.setTitle("请选择操作");
        String[] items = {"相册", "拍照"};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // 相册
                    requestPickImagePermission();
                } else {
                    // 拍照
                    requestTakePhotoPermission();
                }
            }
        }).show();
    }

    /**
     * Recomputes the notch margin each time before the loading image is shown, so it follows the
     * current orientation.
     */
    public void showLoadingView() {
        setWebViewTopMargin();
        loadingView.setVisibility(View.VISIBLE);
    }
}

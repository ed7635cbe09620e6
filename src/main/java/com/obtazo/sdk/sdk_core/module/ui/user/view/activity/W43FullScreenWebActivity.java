/*
 * Hosts a main web page and a second web view for payments that is laid over it. A script bridge
 * exposed to the page as "Android" hands back a payment string, which is routed by its prefix: it
 * is loaded as a URL, loaded as inline HTML, or opened as an app link. File inputs on the page
 * reach this activity through ReWebChromeClient callbacks. The activity stores the pending
 * callback, asks for storage permission, launches a picker or the camera, and in onActivityResult
 * answers the callback once, with a URI or with null. Back navigation uses the payment view's
 * history first, then the main view's, before the activity closes.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.image.ImageUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.ApplyPermission;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;
import com.obtazo.sdk.sdk_core.module.web.PayJsPlugin;
import com.obtazo.sdk.sdk_core.module.web.ReWebChromeClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the chrome-client callback so page file choosers and script alerts land here, and the
 * click listener for the two title-bar buttons.
 */
public class W43FullScreenWebActivity extends FragmentActivity implements ReWebChromeClient.WebChromeClientCallBack, View.OnClickListener {

    /**
     * The three request codes are passed to startActivityForResult and matched again in
     * onActivityResult, so each must stay distinct.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private static final int REQUEST_CODE_PICK_FILE = 3;
    /**
     * Pending single-URI callback from the older file chooser path. It is set when the page opens
     * a chooser and set back to null as soon as it has been answered.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending array callback from the newer chooser path. onActivityResult answers this one in
     * preference to mUploadMsg when both are set.
     */
    private ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * Kept so ImageUtil.getPickImageUri can read the gallery result against the same intent that
     * started the pick.
     */
    private Intent pickImageIntent;
    /**
     * Set before the camera starts. The photo result is read from here, because the returned
     * intent can be null when an output URI was supplied.
     */
    private Uri captureImageUri;
    private PayJsPlugin payJsPlugin;

    private WebView webView;
    /**
     * Shown only while a payment is under way, and hidden again by jump or by back navigation;
     * onClick and onBackPressed check its visibility to decide which view to navigate.
     */
    private WebView payWebView;
    private LinearLayout llTitleLeft;
    private ImageView ivTitleLeft;
    private ImageView ivTitleright;
    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view id are looked up by resource name at runtime through
        // ResourceUtil.
        View layout = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "w43_dialog_full_screen_web"), null);
        setContentView(layout);
        init();
    }

    private void init() {

        LinearLayout mainLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "w43_ll"));
        webView = (WebView) findViewById(ResourceUtil.getId(this, "w43_webview"));
        payWebView = (WebView) findViewById(ResourceUtil.getId(this, "w43_pay_webview"));
        RelativeLayout rlTitle = (RelativeLayout) findViewById(ResourceUtil.getId(this, "w43_rl_title"));
        llTitleLeft = (LinearLayout) findViewById(ResourceUtil.getId(this, "w43_ll_title_left"));
        ivTitleLeft = (ImageView) findViewById(ResourceUtil.getId(this, "w43_iv_title_left"));
        LinearLayout llTitleright = (LinearLayout) findViewById(ResourceUtil.getId(this, "w43_ll_title_right"));
        ivTitleright = (ImageView) findViewById(ResourceUtil.getId(this, "w43_iv_title_right"));
        tvTitle = (TextView) findViewById(ResourceUtil.getId(this, "w43_tv_title"));

        llTitleLeft.setOnClickListener(this);
        llTitleright.setOnClickListener(this);

        // If the caller passes fullScreen=true, the window attribute object is set to match the
        // parent in both dimensions; the default false leaves it unchanged.
        boolean fullScreen = getIntent().getBooleanExtra("fullScreen", false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if(fullScreen) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // The title bar starts hidden; only the "currency/detail" branch below makes it visible
        // again.
        rlTitle.setVisibility(View.GONE);


        payJsPlugin = new PayJsPlugin(W43FullScreenWebActivity.this);
        payJsPlugin.setPayJsListener(new PayJsPlugin.PayJsListener() {
            @Override
            public void onPayUrlCallback(String payUrl) {

                // Null or empty strings are ignored. After trimming, a string starting with "http"
                // is loaded as a URL with a Referer, and one starting with "<form" is rendered as
                // HTML so it can submit itself. Anything else goes to jump, e.g. an app-scheme
                // link.
                if(!TextUtils.isEmpty(payUrl)) {

                    if(payUrl.trim().startsWith("http")) {
                        jumpToUrlPay(payUrl);
                    }else if(payUrl.trim().startsWith("<form")) {
                        jumpToDataWithBaseURLPay(payUrl);
                    }else {
                        jump(payUrl);
                    }

                }
            }
        });
        // Page script reaches payJsPlugin under the name "Android", and the listener above is how
        // its results come back into this activity.
        webView.addJavascriptInterface(payJsPlugin, "Android");

        ConfigWebSetting.configWebView(webView);

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Loading is shown on each page start and hidden on finish, so a load that never
                // finishes leaves the dialog up.
                ServerApi.getInstance().showLoading(W43FullScreenWebActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ServerApi.getInstance().hideLoading();
                // The page title replaces the title-bar text only when it is non-empty; otherwise
                // the previous text stays.
                String title = view.getTitle();
                if(!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {

                // Each branch and the catch set this to true, so the method always returns true
                // and WebView never loads a link itself; http(s) links are loaded by the last
                // branch instead.
                boolean jumpExternal = false;
                try {
                    L.i(L.TAG + "h5 url :"+url);
                    if (url.startsWith("android-app://")) {
                        Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                        restrictToBrowsable(intent);
                        startActivity(intent);
                        jumpExternal = true;
                    } else if (url.startsWith("intent://")) {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        restrictToBrowsable(intent);
                        startActivity(intent);
                        jumpExternal = true;
                    } else if (url.contains("://") && !url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        jumpExternal = true;
                    } else {
                        // Web links are loaded in the main view by posting to the UI thread of the
                        // activity held by AppInfo.
                        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(url);
                            }
                        });
                        jumpExternal = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // No app takes the link: it is still not one for the web view to load.
                    jumpExternal = true;
                }
                return jumpExternal;
            }
        });

        // The chrome client gets this activity as its callback, so openFileChooserCallBack,
        // openFileChooserCallBackAndroid5 and onJsAlert below are called from it.
        webView.setWebChromeClient(new ReWebChromeClient(this));

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit-test result describes what lies under the long press. Phone, email and
                // link hits call selectAndCopyText and are consumed, and image links are consumed
                // with no action. Other types return false, so WebView's default long-press
                // handling still runs.
                WebView.HitTestResult result = webView.getHitTestResult();
                int hitTestResultType = result.getType();
                L.i(L.TAG,"hitTestResultType: "+hitTestResultType);
                String hitTestResultExtra = result.getExtra();
                L.i(L.TAG,"hitTestResultExtra: "+hitTestResultExtra);
                boolean consumed;
                switch (hitTestResultType) {
                    case WebView.HitTestResult.PHONE_TYPE:{
                        selectAndCopyText();
                        consumed = true;
                        break;
                    }
                    case WebView.HitTestResult.EMAIL_TYPE:{
                        selectAndCopyText();
                        consumed = true;
                        break;
                    }
                    case WebView.HitTestResult.SRC_ANCHOR_TYPE:{
                        selectAndCopyText();
                        consumed = true;
                        break;
                    }
                    case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:{
                        consumed = true;
                        break;
                    }
                    default:
                        consumed = false;
                        break;

                }
                return consumed;
            }
        });

        String url = getIntent().getStringExtra("url");

        if(url.contains("device=android")) {
            webView.loadUrl(url);
        }else {
            // Detail pages load unchanged and are the only case that shows the title bar with both
            // icons.
            if(url.contains("currency/detail")) {
                rlTitle.setVisibility(View.VISIBLE);
                ivTitleLeft.setVisibility(View.VISIBLE);
                ivTitleright.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }else {
                webView.loadUrl(url.contains("?") ? url + "&device=android" : url + "?device=android");
            }

        }
    }


    /**
     * Runs on the UI thread of the activity held by AppInfo. It configures and shows the payment
     * view, installs a client for its navigation, then loads the URL with an optional Referer
     * header.
     */
    public void jumpToUrlPay(final String mPayUrl) {

        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServerApi.getInstance().showLoading(W43FullScreenWebActivity.this,"加载中...",true);

                ConfigWebSetting.configWebView(payWebView);
                payWebView.setVisibility(View.VISIBLE);
                payWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        ServerApi.getInstance().hideLoading();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        L.i(L.TAG,"h5 pay url :"+url);
                        // Inside the payment view, http links load in place. When a link contains
                        // the checked host, the payment view is hidden and the loading dialog is
                        // shown until onPageFinished hides it. Non-http links go to jump, and true
                        // is returned for every link, so this client does all loading itself.
                        if(url.trim().startsWith("http")) {
                            if(url.contains("alipay.com")) {
                                payWebView.setVisibility(View.GONE);
                                ServerApi.getInstance().showLoading(W43FullScreenWebActivity.this,"加载中...",true);
                            }
                            view.loadUrl(url);
                        }else {
                            jump(url);
                        }
                        return true;

                    }
                });

                Map<String,String> map = new HashMap<String, String>();
                String refererUrl = AppInfo.getInstance().getSDKParams().getString("GAME_REFERER_URL");
                if(!"-1".equals(refererUrl)) {
                    map.put("Referer",TextUtils.isEmpty(refererUrl) ? HttpConstant.BASE_URL : refererUrl);
                }
                payWebView.loadUrl(mPayUrl,map);
            }
        });
    }


    /**
     * Renders a payment HTML form in the payment view, posting to the UI thread of the activity
     * held by AppInfo.
     */
    public void jumpToDataWithBaseURLPay(final String mPayUrl) {

        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServerApi.getInstance().showLoading(W43FullScreenWebActivity.this,"加载中...",true);
                payWebView.setVisibility(View.VISIBLE);
                // Null base and history URLs are passed, so the form's action must be an absolute
                // URL for it to submit.
                payWebView.loadDataWithBaseURL(null, mPayUrl, "text/html", "utf-8", null);

                ConfigWebSetting.configWebView(payWebView);
                payWebView.setWebViewClient(new WebViewClient(){

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // The dialog is shown again at each page start, so a form that submits
                        // itself keeps loading visible until the next onPageFinished.
                        ServerApi.getInstance().showLoading(W43FullScreenWebActivity.this,"加载中...",true);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        ServerApi.getInstance().hideLoading();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                        L.i(L.TAG,"h5 pay DataWithBaseURL :"+url);
                        if(url.trim().startsWith("http")) {
                            if(url.contains("alipay.com")) {
                                payWebView.setVisibility(View.GONE);
                                ServerApi.getInstance().showLoading(W43FullScreenWebActivity.this,"加载中...",true);
                            }
                            // Links are handled the same way as in jumpToUrlPay: http loads in
                            // place, other schemes go to jump, and the method always returns true.
                            view.loadUrl(url);
                        }else {
                            jump(url);
                        }
                        return true;

                    }
                });
            }
        });
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears any explicit component, so a parsed link can only start
     * activities that accept browsable intents and cannot name a component directly.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // The selector is cleared too, since it could otherwise route the intent to a target of
        // its own; setSelector exists only from API 15, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            intent.setSelector(null);
        }
    }

    /**
     * The first branch matches two app schemes by prefix, and the second matches any URL that
     * contains its scheme. Each tries ACTION_VIEW and, if starting it throws, for example when no
     * app handles the scheme, shows an install toast. The payment view is hidden either way. URLs
     * that match neither branch are ignored.
     */
    private void jump(String url) {
        if (url.startsWith("alipays://") || url.startsWith("alipay://")) {

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showLongToastSafe("请安装支付宝后再重试！");

            }
            payWebView.setVisibility(View.GONE);

        } else if(url.contains("weixin://")){

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showLongToastSafe("请安装微信后再重试！");

            }
            payWebView.setVisibility(View.GONE);

        }
    }

    public void selectAndCopyText() {
    }

    /**
     * The list index picks the action: 0 is the gallery and any other index is the camera.
     * Cancelling the dialog runs DialogOnCancelListener, which answers the pending callback with
     * null.
     */
    public void showImageDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new DialogOnCancelListener());
        alertDialog.setTitle("请选择操作");
        String[] choices = new String[]{"相册", "拍照"};
        alertDialog.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0) {
                    requestPickImagePermission();
                }else {
                    requestTakePhotoPermission();
                }
            }
        }).show();
    }

    /**
     * The same as showImageDialog with a third choice: 0 is the gallery, 1 is the camera and 2 is
     * the file picker.
     */
    public void showFileDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setOnCancelListener(new DialogOnCancelListener());
        alertDialog.setTitle("请选择操作");
        String[] choices = new String[]{"相册", "拍照", "文件"};
        alertDialog.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0) {
                    requestPickImagePermission();
                }else if(which == 1){
                    requestTakePhotoPermission();
                }else {
                    requestPickFilePermission();
                }
            }
        }).show();
    }

    private void requestPickImagePermission() {

        // From API 16 storage permission is requested first. Below that, the picker starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ApplyPermission.applyPermissionStorage(W43FullScreenWebActivity.this, W43Constant.titleStorage, W43Constant.contenStorage, new ApplyPermission.OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean isAllow) {
                    if (isAllow) {
                        // With permission granted but no callback pending, nothing is launched and
                        // only a log line is written.
                        if(mUploadMsgForAndroid5 != null || mUploadMsg != null) {
                            requestPickImage();
                        }else {
                            L.i(L.TAG,"requestPermissions null");
                        }
                    } else {
                        // Refused: the page is answered with null, so its file input works again.
                        restoreUploadMsg();
                    }
                }
            });
        }else {
            requestPickImage();
        }
    }

    private void requestPickImage() {
        try {
            // The intent is stored before launch so onActivityResult can pass it to
            // getPickImageUri. If building or starting it throws, a toast is shown and the pending
            // callback is answered with null.
            pickImageIntent = ImageUtil.choosePicture();
            startActivityForResult(pickImageIntent, REQUEST_CODE_PICK_IMAGE);
        }catch (Exception e) {
            e.printStackTrace();
            L.e(e.getLocalizedMessage());
            ToastUtil.showLongToast(e.getLocalizedMessage());
            restoreUploadMsg();
        }
    }


    private void requestTakePhotoPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ApplyPermission.applyPermissionStorage(W43FullScreenWebActivity.this, W43Constant.titleStorage, W43Constant.contenStorage, new ApplyPermission.OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean isAllow) {
                    if (isAllow) {
                        if(mUploadMsgForAndroid5 != null || mUploadMsg != null) {
                            requestTakePhoto();
                        }else {
                            L.i(L.TAG,"requestPermissions null");
                        }
                    } else {
                        // Refused: the page is answered with null, so its file input works again.
                        restoreUploadMsg();
                    }
                }
            });
        }else {
            requestTakePhoto();
        }
    }

    private void requestTakePhoto() {
        try {
            File captureImageRootDir = new File(PictureConfig.TEMP_PATH);
            // The directory is created if missing. If creation fails, the pending callback is
            // answered with null and the camera is not started.
            if (!captureImageRootDir.exists() && !captureImageRootDir.mkdirs()) {
                ToastUtil.showLongToast("拍照失败，无法创建根目录");
                restoreUploadMsg();
                return;
            }

            // Each photo is named by the current time in milliseconds plus ".jpg", e.g.
            // 1234567890123.jpg, under PictureConfig.TEMP_PATH.
            File captureImageFile = new File(PictureConfig.TEMP_PATH, System.currentTimeMillis() + ".jpg");
            L.i(L.TAG, "captureImageFile path: " + captureImageFile.getAbsolutePath());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //provider authorities
                captureImageUri = FileProvider.getUriForFile(W43FullScreenWebActivity.this, getPackageName() + ".fileprovider", captureImageFile);
            } else {
                captureImageUri = Uri.fromFile(captureImageFile);
            }

            ImageUtil.takePicture(W43FullScreenWebActivity.this, captureImageUri, REQUEST_CODE_TAKE_PHOTO);
        }catch (Exception e) {
            e.printStackTrace();
            L.e(e.getLocalizedMessage());
            ToastUtil.showLongToast(e.getLocalizedMessage());
            restoreUploadMsg();
        }
    }


    private void requestPickFilePermission() {

        // Follows the same permission steps as the other two request methods, except that nothing
        // is logged when no callback is pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ApplyPermission.applyPermissionStorage(W43FullScreenWebActivity.this, W43Constant.titleStorage, W43Constant.contenStorage, new ApplyPermission.OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean isAllow) {
                    if (isAllow) {
                        if(mUploadMsgForAndroid5 != null || mUploadMsg != null) {
                            requestPickFile();
                        }
                    } else {
                        restoreUploadMsg();
                    }
                }
            });
        }else {
            requestPickFile();
        }

    }

    /**
     * 选择文件
     */
    private void requestPickFile() {
        try {
            // Any MIME type is accepted, and CATEGORY_OPENABLE limits results to items that can be
            // opened as a stream.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
        }catch (Exception e) {
            e.printStackTrace();
            L.e(e.getLocalizedMessage());
            ToastUtil.showLongToast(e.getLocalizedMessage());
            restoreUploadMsg();
        }
    }



    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // The older chooser path stores its callback and goes straight to the file-picker
        // permission step; the accept type is not used.
        L.i(L.TAG,"openFileChooserCallBack");
        mUploadMsg = uploadMsg;

        // 自定义处理上传结果
        requestPickFilePermission();
    }


    /**
     * android 5.0
     */
    @Override
    public boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> fileUploadCallbackForAndroid5, WebChromeClient.FileChooserParams fileChooserParams) {
        // The newer chooser path stores its array callback and also goes straight to the
        // file-picker permission step; fileChooserParams is not read.
        L.i(L.TAG,"openFileChooserCallBackAndroid5");
        mUploadMsgForAndroid5 = fileUploadCallbackForAndroid5;

        // 自定义处理上传结果
        requestPickFilePermission();

        // True is returned after the callback has been stored and the permission request has
        // started.
        return true;
    }

    @Override
    public void onJsAlert(String message) {
        // Script alert text is shown as a long toast.
        ToastUtil.showLongToast(message);
    }


    /**
     * Attached to both choice dialogs, so dismissing one without a choice still answers the page.
     */
    private class DialogOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            restoreUploadMsg();
        }
    }

    /**
     * Answers each pending callback with null at most once and then clears it. When nothing is
     * pending it does nothing.
     */
    private void restoreUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsgForAndroid5 != null) {
            mUploadMsgForAndroid5.onReceiveValue(null);
            mUploadMsgForAndroid5 = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i(L.TAG,"onActivityResult: "+requestCode+"x"+resultCode);
        Uri uri = null;
        // Any result other than RESULT_OK, including the user backing out, answers the page with
        // null and stops.
        if(resultCode != RESULT_OK) {
            restoreUploadMsg();
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:{

                // The gallery URI is read from the result together with the stored pick intent. If
                // it is null, a toast is shown and the page gets null.
                uri = ImageUtil.getPickImageUri(data, pickImageIntent);
                if (uri == null) {
                    Toast.makeText(this, "获取图片失败", Toast.LENGTH_LONG).show();
                    restoreUploadMsg();
                    return;
                }

                // Only one callback is answered, the array one first, and the field is cleared so
                // a later call to restoreUploadMsg will not answer it twice.
                if(mUploadMsgForAndroid5 != null) {
                    L.i("mUploadMsgForAndroid5.onReceiveValue");
                    mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                    mUploadMsgForAndroid5 = null;
                }else if(mUploadMsg != null){
                    L.i("mUploadMsg.onReceiveValue");
                    mUploadMsg.onReceiveValue(uri);
                    mUploadMsg = null;
                }
                break;
            }
            case REQUEST_CODE_TAKE_PHOTO:{

                // The array callback always gets captureImageUri. The single callback gets the
                // result's own URI when an intent came back, otherwise captureImageUri.
                if(mUploadMsgForAndroid5 != null) {
                    Uri[] results = new Uri[]{captureImageUri};
                    L.i("mUploadMsgForAndroid5.onReceiveValue");
                    mUploadMsgForAndroid5.onReceiveValue(results);
                    mUploadMsgForAndroid5 = null;
                }else if(mUploadMsg != null){
                    L.i("mUploadMsg.onReceiveValue");
                    mUploadMsg.onReceiveValue(data == null ? captureImageUri : data.getData());
                    mUploadMsg = null;
                }

                break;
            }
            case REQUEST_CODE_PICK_FILE:{

                // A missing result intent or a missing URI in it each show a toast and answer the
                // page with null.
                if(data == null) {
                    Toast.makeText(this, "获取文件失败", Toast.LENGTH_LONG).show();
                    restoreUploadMsg();
                    return;
                }
                uri = data.getData();
                if (uri == null) {
                    Toast.makeText(this, "获取文件失败", Toast.LENGTH_LONG).show();
                    restoreUploadMsg();
                    return;
                }
                L.i("Uri path: "+uri.getPath() );


                if(mUploadMsgForAndroid5 != null) {
                    L.i("mUploadMsgForAndroid5.onReceiveValue");
                    mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                    mUploadMsgForAndroid5 = null;
                }else if(mUploadMsg != null){
                    L.i("mUploadMsg.onReceiveValue");
                    mUploadMsg.onReceiveValue(uri);
                    mUploadMsg = null;
                }
                break;
            }
            // Other request codes change nothing, so any pending callback stays as it was.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button behaves like onBackPressed, except that at the end of the main view's
        // history it calls finish directly. The right button closes the activity at once.
        if(id == ResourceUtil.getId(this,"w43_ll_title_left")) {
            if(this.payWebView.getVisibility() == View.VISIBLE) {
                if(payWebView.canGoBack()) {
                    payWebView.goBack();
                }else {
                    payWebView.setVisibility(View.GONE);
                }
            }else {
                if(this.webView.canGoBack()) {
                    webView.goBack();
                }else {
                    finish();
                }
            }
        }

        if(id == ResourceUtil.getId(this,"w43_ll_title_right")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // The payment view is handled first: step back through its history, or hide it when there
        // is none. Then the main view's history is used, and only after that does the default back
        // handling run.
        if(this.payWebView.getVisibility() == View.VISIBLE) {
            if(payWebView.canGoBack()) {
                payWebView.goBack();
            }else {
                payWebView.setVisibility(View.GONE);
            }
        }else {
            if(this.webView.canGoBack()) {
                webView.goBack();
            }else {
                super.onBackPressed();
            }
        }
    }
}

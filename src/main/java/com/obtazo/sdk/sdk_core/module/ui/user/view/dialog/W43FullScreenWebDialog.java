/*
 * Opens a URL in a WebView inside a BaseDialog, full screen unless the caller passes false.
 * subOnCreate configures the WebView with ConfigWebSetting. It exposes a PayJsPlugin bound to this
 * dialog as the Android object, and loads the URL with device=android added if missing. Back
 * presses and the left title button move back through page history, and dismiss only when no
 * history is left.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;
import com.obtazo.sdk.sdk_core.module.web.PayJsPlugin;

/**
 * A web page in a dialog (agreements, service links, account closing), on the layout of
 * W43FullScreenWebActivity. The title shows the page title; left goes back in the page, right and
 * the page's close() dismiss.
 */
public class W43FullScreenWebDialog extends BaseDialog implements View.OnClickListener {
    private String url;
    private WebView webView;

    /**
     * Two-argument form, which always opens full screen.
     */
    public W43FullScreenWebDialog(Activity activity, String url) {
        this(activity, url, true);
    }

    public W43FullScreenWebDialog(Activity activity, String url, boolean fullScreen) {
        super(activity, fullScreen);
        this.url = url;
    }

    /**
     * @param type the caller's row id (W43Constant.ACCOUNT_CLOSING); the page itself needs nothing
     *             more from it
     */
    public W43FullScreenWebDialog(Activity activity, String url, boolean fullScreen, int type) {
        this(activity, url, fullScreen);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_full_screen_web";
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void subOnCreate() {
        setVisibilityLeft(View.VISIBLE);
        setVisibilityRight(View.VISIBLE);
        getLLTitleLeft().setOnClickListener(this);
        getLlTitleRight().setOnClickListener(this);

        webView = (WebView) findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        ConfigWebSetting.configWebView(webView);
        webView.addJavascriptInterface(new PayJsPlugin(this), "Android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                // A page with an empty title leaves the current title in place.
                if (!TextUtils.isEmpty(title)) {
                    setTitleStr(title);
                }
            }
        });
        // Example: page becomes page?device=android, and page?a=1 becomes page?a=1&device=android.
        // A URL that already contains device=android anywhere is loaded unchanged.
        if (url.contains("device=android")) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url.contains("?") ? url + "&device=android" : url + "?device=android");
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null until subOnCreate runs; until then back dismisses directly.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mActivity, "w43_ll_title_left")) {
            onBackPressed();
        } else {
            // Only the left and right title buttons use this listener, so any click other than the
            // left button is the right one.
            dismiss();
        }
    }
}

package com.obtazo.sdk.sdk_core.module.web;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView settings for the SDK's own pages and the pay pages. It neither loads nor clears
 * content, so it may be called after a page was loaded.
 */
public class ConfigWebSetting {

    public static void configWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //js弹窗支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //localStorage支持
        webSettings.setDomStorageEnabled(true);
        //适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDefaultTextEncodingName("utf-8");
        //file URL页面不跨源读取本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //支付页面可能从https跳转到http
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Links open inside the WebView; callers that need their own client replace this one.
        webView.setWebViewClient(new WebViewClient());
    }
}

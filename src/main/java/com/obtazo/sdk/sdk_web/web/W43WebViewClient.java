/*
 * Abstract WebViewClient that sends navigation through subclass hooks. Each URL load is first
 * offered to doShouldOverrideUrlLoading. If that declines, the URL is loaded in the same WebView,
 * with a Referer header from getRefererUrl unless it returns "-1". Page start and finish go to
 * doOnPageStarted and doOnPageFinished, and resource errors are only logged.
 */
package com.obtazo.sdk.sdk_web.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import java.util.HashMap;
import java.util.Map;

public abstract class W43WebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        doOnPageFinished();
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Only the URL is passed on; the favicon is ignored.
        doOnPageStarted(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            L.i(L.TAG, "webview error url : " + request.getUrl().toString());
        }
        // WebResourceError, and so getDescription, exists only from API 23 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            L.i(L.TAG, "webview error: " + error.getDescription());
        }
    }

    /**
     * Returning "-1" means no Referer header is sent.
     */
    public abstract String getRefererUrl();

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!doShouldOverrideUrlLoading(url)) {
            Map<String, String> extraHeaders = new HashMap<>();
            // For example, a result of "-1" leaves the map empty, so the URL loads with no extra
            // headers.
            if (!"-1".equals(getRefererUrl())) {
                extraHeaders.put("Referer", getRefererUrl());
            }
            view.loadUrl(url, extraHeaders);
        }
        // Returning true stops WebView's own load every time, so the URL opens only through
        // loadUrl above or whatever the subclass does.
        return true;
    }

    public abstract boolean doShouldOverrideUrlLoading(String url);

    public abstract void doOnPageStarted(String url);

    public abstract void doOnPageFinished();
}

/*
 * Holds a WebView and a URL, both fixed at construction, and loads that URL into that WebView each
 * time run() is called.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view;

import android.webkit.WebView;

/**
 * 在指定WebView中加载url
 */
class PayWebLoadRunnable implements Runnable {
    final WebView view;
    final String url;

    PayWebLoadRunnable(WebView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        view.loadUrl(url);
    }
}

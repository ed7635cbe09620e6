/*
 * Routes WebView chrome events to a WebChromeClientCallBack given at construction. File chooser
 * requests and JavaScript alerts are handed to that callback, while progress updates and confirm
 * dialogs keep the default WebChromeClient behaviour. The three openFileChooser overloads all go
 * to openFileChooserCallBack with a single-Uri callback. onShowFileChooser logs the accepted
 * types, passes the multi-Uri callback and the chooser params to openFileChooserCallBackAndroid5,
 * and returns that method's result.
 */
package com.obtazo.sdk.sdk_core.module.web;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

public class ReWebChromeClient extends WebChromeClient {

    private final WebChromeClientCallBack mWebChromeClientCallBack;

    public ReWebChromeClient(WebChromeClientCallBack mWebChromeClientCallBack) {
        this.mWebChromeClientCallBack = mWebChromeClientCallBack;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String accept) {
        mWebChromeClientCallBack.openFileChooserCallBack(uploadFile, accept);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        // No accept type was given, so "" is passed on.
        mWebChromeClientCallBack.openFileChooserCallBack(uploadFile, "");

    }

    /**
     * The capture argument is dropped, and only acceptType reaches the callback.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        mWebChromeClientCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        L.i(L.TAG, "onShowFileChooser");
        String[] acceptTypes = fileChooserParams.getAcceptTypes();// 用来限制相册可以访问的类型
        L.i(L.TAG, "size: " + acceptTypes.length);
        for (String acceptType : acceptTypes) {
            L.i(L.TAG, "type: " + acceptType);
        }


        // If this returns true, WebView expects filePathCallback to get onReceiveValue later, so
        // the callback then owns that duty; false makes WebView cancel the request itself.
        return mWebChromeClientCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        L.i(L.TAG, "onJsAlert");
        // Cancelling the result first lets the page's alert() return without showing a native
        // dialog. The message is shown only through the callback, and returning true marks the
        // alert as handled.
        result.cancel();
        mWebChromeClientCallBack.onJsAlert(message);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        L.i(L.TAG, "onJsConfirm");

        return super.onJsConfirm(view, url, message, result);
    }

    /**
     * Implemented by the owner of the WebView to show file pickers and alert messages.
     */
    public interface WebChromeClientCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                FileChooserParams fileChooserParams);

        void onJsAlert(String message);
    }


}

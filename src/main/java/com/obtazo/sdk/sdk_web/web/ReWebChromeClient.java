/*
 * Hands a WebView's JavaScript alerts and file-chooser requests to a WebChromeClientCallBack given
 * at construction, while confirms and progress fall through to the WebChromeClient defaults.
 * Alerts are cancelled at once and only their text is passed on. The array-based chooser path
 * returns the callback's own answer. The three single-Uri openFileChooser methods all end in one
 * callback method with an accept type, "" when the page gave none.
 */
package com.obtazo.sdk.sdk_web.web;

import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

public class ReWebChromeClient extends WebChromeClient {

    /**
     * Each forwarding method dereferences this without a null check, so the constructor needs a
     * non-null callback.
     */
    private final WebChromeClientCallBack mWebChromeClientCallBack;

    public ReWebChromeClient(WebChromeClientCallBack webChromeClientCallBack) {
        mWebChromeClientCallBack = webChromeClientCallBack;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        L.i(L.TAG,"onJsAlert");
        // Cancelling releases the page's alert() call at once; returning true tells WebView the
        // alert was handled, so no native dialog is shown.
        result.cancel();
        mWebChromeClientCallBack.onJsAlert(message);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        L.i(L.TAG,"onJsConfirm");
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        L.i(L.TAG,"onShowFileChooser");
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        L.i(L.TAG,"size: "+acceptTypes.length);
        for (String acceptType : acceptTypes) {
            L.i(L.TAG,"type: "+acceptType);
        }

        // WebView treats true as a takeover, so the callback must later pass a result or null to
        // filePathCallback.
        return mWebChromeClientCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // No accept type is given here, so an empty string is sent in its place.
        mWebChromeClientCallBack.openFileChooserCallBack(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mWebChromeClientCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    /**
     * The capture hint is dropped, so this call is handled the same as the two-argument form. Like
     * the two above, it overrides nothing in the public API.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mWebChromeClientCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }


    public interface WebChromeClientCallBack {
        void onJsAlert(String message);

        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }
}

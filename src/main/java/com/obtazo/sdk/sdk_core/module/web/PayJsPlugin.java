/*
 * Exposes methods that page script in a WebView can call: closing the hosting dialog or finishing
 * the hosting activity, saving and reading one string under the preference key "js", and parsing
 * JSON messages so that a "handleCurrencyPay" action passes its pay_url to a registered listener.
 * The constructor used decides which close path works, because only one of mDialog and mActivity
 * is ever set.
 */
package com.obtazo.sdk.sdk_core.module.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJsPlugin {
    private Activity mActivity;
    private Dialog mDialog;
    private Context mContext;
    private PayJsListener listener;

    public PayJsPlugin(Activity activity) {
        this.mActivity = activity;
        this.mContext = activity;
    }

    public PayJsPlugin(Dialog dialog) {
        this.mDialog = dialog;
        this.mContext = dialog.getContext();
    }

    public void setPayJsListener(PayJsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void close() {
        // Only an instance built from a Dialog has mDialog, so for an activity-backed plugin this
        // call does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @JavascriptInterface
    public void openAndroid(String content) {
        // The content argument is not read, and only an instance built from an Activity finishes
        // anything here.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void writeData(String value) {
        L.i(L.TAG, "缓存visitorId: " + value);
        SpHelperUtil.putString("js", value);
    }

    @JavascriptInterface
    public String giveInformation(String value) {
        // Returns whatever writeData last stored, or "" if nothing was stored; the argument is
        // ignored.
        String visitorId = SpHelperUtil.getString("js", "");
        L.i(L.TAG, "读取本地visitorId: " + visitorId);
        return visitorId;
    }

    @JavascriptInterface
    public void SDKMessage(String msg) {
        L.i(L.TAG, "SDKMessage: " + msg);
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String action = jsonObject.optString("action");
            JSONObject info = jsonObject.optJSONObject("info");
            // Any other action, or a matching action with no listener set, is dropped without a
            // callback.
            if ("handleCurrencyPay".equals(action)) {
                String urlStr = info.optString("pay_url");
                if (listener != null) {
                    listener.onPayUrlCallback(urlStr);
                }
            }
        } catch (JSONException e) {
            // A msg that is not valid JSON is rethrown unchecked on the thread that called in from
            // script.
            throw new RuntimeException(e);
        }

    }

    /**
     * Receives the pay_url of "handleCurrencyPay" messages.
     */
    public interface PayJsListener {

        void onPayUrlCallback(String url);

    }

}

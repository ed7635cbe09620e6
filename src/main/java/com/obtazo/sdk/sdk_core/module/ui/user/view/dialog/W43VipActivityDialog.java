/*
 * Shows the VIP activity web page in a dialog with no presenter. subOnCreate wires the close icon
 * to dismiss and configures the WebView with ConfigWebSetting. It then adds a PayJsPlugin bound to
 * this dialog as the Android object and loads the page.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;
import com.obtazo.sdk.sdk_core.module.web.PayJsPlugin;

/**
 * VIP activity pop-up: the configured VIP page with the user's token and game id, closed by the
 * close icon or the page's close().
 */
public class W43VipActivityDialog extends BaseDialog {

    public W43VipActivityDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_vip_activity";
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void subOnCreate() {
        findViewById(ResourceUtil.getId(mActivity, "w43_iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WebView webView = (WebView) findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        ConfigWebSetting.configWebView(webView);
        webView.addJavascriptInterface(new PayJsPlugin(this), "Android");
        // The URL is the configured address with access-token and game_id joined by '?' and '&',
        // so the configured address must not already carry a query. Example:
        // base?access-token=T&game_id=G, where T and G are read when the dialog is created.
        webView.loadUrl(ConfigInfo.getInstance().getVip_activity_url()
                + "?access-token=" + LoginControlInfo.getInstance().getToken()
                + "&game_id=" + GameInfo.getInstance().getGame_id());
    }
}

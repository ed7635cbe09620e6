/*
 * Shows a web page in a WebView tab. The page URL comes from pageUrl, which is the configured
 * activity URL unless a subclass overrides it. The login token and game id are added as a query,
 * and the page loads after ConfigWebSetting has set up the view. A long press on an image asks for
 * confirmation, then downloads the image on a new thread through DownLoadImageService and reports
 * the result with a toast.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.image.DownLoadImageService;
import com.obtazo.sdk.sdk_core.genneral.utils.image.ImageDownLoadCallBack;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

import java.io.File;


public class W43ActivityFragment extends BaseFragment {
    private String activityUrl;

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_account_webviwe";
    }

    @Override
    protected void subOnCreate(View view) {
        // pageUrl is the hook that lets a subclass change the page while keeping the same query
        // parameters.
        String url = pageUrl();
        StringBuilder stringBuilder = new StringBuilder();
        // The URL is assumed to have no query of its own, because "?" is always appended; for
        // example ".../page" becomes ".../page?access-token=T&game_id=G".
        stringBuilder.append(url)
                .append("?access-token=")
                .append(LoginControlInfo.getInstance().getToken())
                .append("&game_id=")
                .append(GameInfo.getInstance().getGame_id());
        // Kept in a field because the posted Runnable loads it later.
        activityUrl = stringBuilder.toString();
        init(view);
    }

    /** The configured page this tab shows. */
    protected String pageUrl() {
        return ConfigInfo.getInstance().getActivity_url();
    }

    @SuppressLint("JavascriptInterface")
    private void init(View view) {
        final WebView webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_webview"));
        webView.requestFocus();
        webView.setClickable(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadDataWithBaseURL(null, activityUrl, "text/html", "utf-8", null);
        // Settings are applied before loadUrl so the real page loads with them.
        ConfigWebSetting.configWebView(webView);
        // runOnUiThread runs the load at once when already on the main thread, and otherwise
        // queues it there.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(activityUrl);
            }
        });
        webView.setLongClickable(true);
        // Returns true in every case, which consumes the long press so the WebView's default
        // long-press handling does not run.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                // Only hits on an image or an image link go on to the save prompt.
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // For these hit types, getExtra holds the image's URL.
                    final String picture = result.getExtra();
                    // Every saved image uses the same PictureConfig.TEMP_PATH target.
                    final String fileName = PictureConfig.TEMP_PATH;
                    final CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(getActivity());
                    builder.setTitle("提示");
                    builder.setContent("保存图片到手机吗？");
                    builder.setLeftcontent("取消").setRightcontent("确定");
                    builder.setLeftListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).setRightListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            DownLoadImageService service = new DownLoadImageService(AppInfo.getInstance().getApplication(), picture,
                                    fileName, new ImageDownLoadCallBack() {
                                @Override
                                public void onDownLoadSuccess(File file) {
                                    // The callback runs on the worker thread started below, so
                                    // the toast is posted to the main thread and the worker ends.
                                    ToastUtil.showLongToastSafe("保存成功!");
                                }
                                @Override
                                public void onDownLoadFailed() {
                                    ToastUtil.showLongToastSafe("保存失败！");
                                }
                            });
                            // The download runs off the main thread, so the callbacks use the
                            // thread-safe toast variant.
                            new Thread(service).start();
                        }
                    });
                    builder.setRightColor(0);
                    builder.create().show();
                }
                return true;
            }
        });
    }

}

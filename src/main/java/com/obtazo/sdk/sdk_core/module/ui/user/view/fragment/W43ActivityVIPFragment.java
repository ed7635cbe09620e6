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

/**
 * VIP tab. Loads the configured VIP activity URL with the user's token and game id, and offers to
 * save images on long press.
 */
public class W43ActivityVIPFragment extends BaseFragment {
    private String vipActivityUrl;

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
        vipActivityUrl = ConfigInfo.getInstance().getVip_activity_url()
                + "?access-token=" + LoginControlInfo.getInstance().getToken()
                + "&game_id=" + GameInfo.getInstance().getGame_id();
        init(view);
    }

    @SuppressLint("JavascriptInterface")
    private void init(View view) {
        final WebView webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_webview"));
        webView.requestFocus();
        webView.setClickable(true);
        ConfigWebSetting.configWebView(webView);
        webView.loadUrl(vipActivityUrl);
        webView.setLongClickable(true);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    saveImage(result.getExtra());
                }
                return true;
            }
        });
    }

    private void saveImage(final String picture) {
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
                        PictureConfig.TEMP_PATH, new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        ToastUtil.showLongToastSafe("保存成功!");
                    }

                    @Override
                    public void onDownLoadFailed() {
                        ToastUtil.showLongToastSafe("保存失败！");
                    }
                });
                new Thread(service).start();
            }
        });
        builder.setRightColor(0);
        builder.create().show();
    }
}

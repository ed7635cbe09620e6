/*
 * Shows an update notice built from a CheckUpdateBean: the title appends the version, and the body
 * shows the notes or a default line. The download address comes from ConfigInfo, not from the
 * bean.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;

/**
 * Tells of a new version with its notes. "Update" opens the config's download_url in the browser;
 * both buttons dismiss the dialog, which lets the caller go on.
 */
public class W43UpdateVersionDialog extends BaseDialog implements View.OnClickListener {

    private CheckUpdateBean bean;

    public W43UpdateVersionDialog(Activity activity, CheckUpdateBean bean) {
        super(activity);
        this.bean = bean;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_update_version";
    }

    @Override
    protected void subOnCreate() {
        // An empty version leaves the title ending in a space.
        setTitleStr("发现新版本 " + (TextUtils.isEmpty(bean.getVersion()) ? "" : bean.getVersion()));
        TextView tvContent = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_content"));
        tvContent.setText(TextUtils.isEmpty(bean.getContent()) ? "新版本已发布，建议立即更新。" : bean.getContent());
        findViewById(ResourceUtil.getId(mActivity, "w43_btn_ok")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(mActivity, "w43_tv_left")).setOnClickListener(this);
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 立即更新
        if (id == ResourceUtil.getId(mActivity, "w43_btn_ok")) {
            String url = ConfigInfo.getInstance().getDownload_url();
            // With no address a toast says so, and the dialog still closes below.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showShortToast("暂无下载地址");
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Asks for the browser to run in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showShortToast("无法打开下载地址");
                }
            }
            // Closes whether or not the browser opened, so the caller goes on either way.
            dismiss();
        }
        // 以后再说
        if (id == ResourceUtil.getId(mActivity, "w43_tv_left")) {
            dismiss();
        }
    }
}

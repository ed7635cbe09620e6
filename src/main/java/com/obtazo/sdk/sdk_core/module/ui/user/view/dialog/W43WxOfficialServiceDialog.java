/*
 * Shows the image at imgUrl in a titled dialog with no presenter. The title's right button
 * dismisses the dialog, and Glide loads the image into the content view.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * 微信客服：公众号二维码图片。
 */
public class W43WxOfficialServiceDialog extends BaseDialog {
    private String imgUrl;

    public W43WxOfficialServiceDialog(Activity activity, String imgUrl) {
        super(activity);
        this.imgUrl = imgUrl;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_wx_official_service";
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("微信客服");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView ivContent = (ImageView) findViewById(ResourceUtil.getId(mActivity, "w43_iv_content"));
        // Glide is bound to mActivity, so the load follows that activity's lifecycle.
        Glide.with(mActivity).load(imgUrl).into(ivContent);
    }
}

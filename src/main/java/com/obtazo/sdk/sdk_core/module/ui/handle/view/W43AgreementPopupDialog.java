/*
 * Shows an agreement popup that the player must accept in order to play. The accept button records
 * consent, notifies the listener, tells the ad plugin that privacy is granted and closes the
 * popup. The decline button asks for confirmation and then shuts down the SDK and the whole
 * process. Two links open the user agreement and the privacy policy in a full-screen web dialog.
 * The layout and views are found by resource name through ResourceUtil, and every click lands in
 * the single onClick method, which tells the buttons apart by comparing ids.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADCenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;

public class W43AgreementPopupDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Notified only when the player accepts; it may be null, which the accept path checks.
     */
    private OnAgreementPopupListener listener;

    public W43AgreementPopupDialog(Activity activity, OnAgreementPopupListener listener) {
        super(activity);
        this.listener = listener;
    }

    private void init() {
        LinearLayout ll = (LinearLayout) findViewById(ResourceUtil.getId(mActivity, "w43_ll"));

        TextView tv_left = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_left"));
        TextView tv_right = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_right"));
        TextView user_agree = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_user_agree"));
        TextView privacy_agree = (TextView) findViewById(ResourceUtil.getId(mActivity,"w43_privacy_agree"));

        // All four views route to onClick, so any id wired here also needs a matching branch
        // there.
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        user_agree.setOnClickListener(this);
        privacy_agree.setOnClickListener(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_agreement_popup";
    }

    @Override
    protected void subOnCreate() {
        init();
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        // No presenter backs this dialog; all of its logic lives in onClick.
        return null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // 取消 授权 并退出游戏
        if (id == ResourceUtil.getId(mActivity, "w43_tv_left")) {
            CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mActivity);
            builder.setTitle("温馨提示");
            builder.setContent(Html.fromHtml("　　不授权同意<font color=\"#666666\">《用户协议》</font>和<font color=\"#666666\">《隐私政策》</font>将无法进行游戏<br/>　　是否确认<font color=\"#FA4C31\">取消授权并退出游戏</font>"));
            builder.setLeftcontent("取消授权").setRightcontent("我再想想");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // 退出游戏
                    ServerApi.getInstance().exitSDK();
                    dialog.dismiss();
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }).setRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Backing out of the confirmation closes only that dialog, leaving the
                    // agreement popup open for another choice.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            builder.setRightColor(0);
            builder.create().show();
        }
        // 授权
        if (id == ResourceUtil.getId(mActivity, "w43_right")) {
            // Consent is saved before the listener runs, so code reacting to the callback already
            // sees the stored flag.
            SpHelperUtil.putBoolean(SPConstantKey.AGREEMENT_GUIDANCE, true);
            if (listener != null){
                listener.onAgreementPopupCallback();
            }
            ADCenter.onPrivacyStatus(true);
            dismiss();
        }
        // 用户协议
        if (id == ResourceUtil.getId(mActivity, "w43_user_agree")) {
            // Opened on the activity held by AppInfo rather than on mActivity; the URL comes from
            // the ConfigInfo singleton.
            new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), ConfigInfo.getInstance().getAgreement_user_url(), true).show();
        }
        // 隐私政策
        if (id == ResourceUtil.getId(mActivity, "w43_privacy_agree")) {
            new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), ConfigInfo.getInstance().getAgreement_privacy_url(), true).show();
        }
    }

    public interface OnAgreementPopupListener {
        void onAgreementPopupCallback();
    }
}

/*
 * Dialog showing a title and a content text, with one button that dismisses it. The constructor
 * stores the title and content, and subOnCreate puts them into the views. The optional
 * DismissListener is read only in onDismiss, so it can be set at any time before the dialog
 * closes.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * 注册成功后显示新账号和密码，关闭时回调 DismissListener
 */
public class W43SaveUpAcctDialog extends BaseDialog {

    /**
     * Read once in subOnCreate. There is no setter, so the text is fixed when the dialog is built.
     */
    private String title;
    private String content;
    private DismissListener dismissListener;

    /**
     * @param type    调用方传 0，未使用
     * @param title   标题
     * @param content 账号密码提示
     */
    public W43SaveUpAcctDialog(Activity activity, int type, String title, String content) {
        super(activity);
        this.title = title;
        this.content = content;
    }

    /**
     * 在 show() 之后设置，关闭时读取
     */
    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_save_up_acct";
    }

    @Override
    protected void subOnCreate() {
        // The content view and the button are looked up by resource name through ResourceUtil, so
        // both names must exist in the w43_dialog_save_up_acct layout.
        setTitleStr(title);
        TextView tvContent = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_content"));
        tvContent.setText(content);
        TextView btnOk = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_btn_ok"));
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The null check covers a dialog closed before any listener was set.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}

/*
 * Changes the password in a dialog backed by W43ChangePwdPresenter. initPwdEdit sets up three
 * CustomEditText fields, each with its own eye box. The confirm button checks the three values
 * with ValidatorUtil.checkResetPwd and only then sends the old and new passwords to the presenter.
 * The forgotten-password link opens W43ForgotPwdActivity with a from extra. A finished reset
 * closes the dialog through onResetPwd.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43ChangePwdPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43ChangePwdView;

/**
 * 修改密码：旧密码、新密码、确认密码；旧密码栏的“忘记密码”打开忘记密码页。
 */
public class W43ChangePwdDialog extends BaseDialog<W43ChangePwdPresenter> implements IW43ChangePwdView, View.OnClickListener {
    private CustomEditText etOldPwd;
    private CustomEditText etNewPwd;
    private CustomEditText etVerifyPwd;
    private TextView tvForgotPwd;

    public W43ChangePwdDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_change_pwd";
    }

    @Override
    protected W43ChangePwdPresenter obtainPresenter() {
        return new W43ChangePwdPresenter(this);
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("修改密码");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        etOldPwd = initPwdEdit("w43_et_old_pwd", "请输入旧密码");
        etNewPwd = initPwdEdit("w43_et_new_pwd", "请输入新密码");
        etVerifyPwd = initPwdEdit("w43_et_verify_pwd", "请再次输入新密码");
        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);

        // The link is the w43_tv_btn view inside the old-password field. It is found through
        // etOldPwd, so the search stays within that field.
        tvForgotPwd = (TextView) etOldPwd.findViewById(ResourceUtil.getId(mActivity, "w43_tv_btn"));
        tvForgotPwd.setVisibility(View.VISIBLE);
        tvForgotPwd.setText("忘记密码");
        tvForgotPwd.setOnClickListener(this);
    }

    /**
     * Finds a password field, clears its content, sets the hint and wires its eye box. The box
     * starts unchecked with setContentToPwd(false). Each click then passes the box's new checked
     * state to setContentToPwd, so the field mode and the box stay in step.
     */
    private CustomEditText initPwdEdit(String idName, String hint) {
        final CustomEditText et = (CustomEditText) findViewById(ResourceUtil.getId(mActivity, idName));
        setCustomEditText(et, "", hint, true);
        final CheckBox cbEye = (CheckBox) et.findViewById(ResourceUtil.getId(mActivity, "w43_et_eye"));
        et.showEyeCheckBox();
        cbEye.setChecked(false);
        et.setContentToPwd(false);
        cbEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setContentToPwd(cbEye.isChecked());
            }
        });
        return et;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        } else if (v == tvForgotPwd) {
            // The from extra is W43Constant.FORGOT_CHANGE_PWD, and the dialog dismisses once the
            // page is launched.
            mActivity.startActivity(new Intent(mActivity, W43ForgotPwdActivity.class).putExtra("from", W43Constant.FORGOT_CHANGE_PWD));
            dismiss();
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String oldPwd = etOldPwd.getContent();
            String newPwd = etNewPwd.getContent();
            // The confirmation value goes only to the validator; the presenter gets just the old
            // and new passwords. Nothing is sent when validation fails.
            if (ValidatorUtil.checkResetPwd(oldPwd, newPwd, etVerifyPwd.getContent())) {
                presenter.resetPwd(oldPwd, newPwd);
            }
        }
    }

    /**
     * The presenter shows the message itself.
     */
    @Override
    public void onResetPwd(String msg) {
        dismiss();
    }
}

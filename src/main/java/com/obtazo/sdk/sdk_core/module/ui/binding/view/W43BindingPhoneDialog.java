/*
 * Binds a phone number to the current account on top of the shared code dialog: the entered phone
 * is sent a code of the binding verify type, and confirm submits the phone and code through
 * bindingModel.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;

/**
 * @des:
 * 绑定手机。type 为 W43Constant.BINDINGPHONE_ACCOUNT（账号中心）或 BINDINGPHONE_LOGIN（登录后弹出）
 */
public class W43BindingPhoneDialog extends W43PhoneCodeDialog {

    private int type;
    private EditText etPhone;
    private EditText etSendCode;

    public W43BindingPhoneDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_binding_phone";
    }

    @Override
    protected void subOnCreate() {
        initCodeViews("绑定手机");
        TextView tvPrompt = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_prompt"));
        // Only the login-time type gets the security prompt; any other type value, not just the
        // account-center one, gets the benefits prompt.
        if (type == W43Constant.BINDINGPHONE_LOGIN) {
            tvPrompt.setText("为了您的账号安全，请绑定手机号码");
        } else {
            tvPrompt.setText("绑定手机后可用手机号登录和找回密码");
        }
        etPhone = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_phone"));
        etSendCode = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_send_code"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone = etPhone.getText().toString().trim();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_send_captcha")) {
            // An invalid number sends nothing and leaves the send button enabled, because the
            // countdown starts only inside sendCaptcha.
            if (ValidatorUtil.checkPhone(phone)) {
                sendCaptcha(phone, W43Constant.VERIFY_BINDING);
            }
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String sendCode = etSendCode.getText().toString().trim();
            // The && order matters: startSubmit marks a submit pending and shows loading, so it
            // must run only after validation passes, or a rejected form would leave the flag set.
            if (ValidatorUtil.checkBindingPhone(phone, sendCode) && startSubmit()) {
                bindingModel.mPhoneBinding(phone, sendCode, submitListener("绑定手机成功！"));
            }
        }
    }
}

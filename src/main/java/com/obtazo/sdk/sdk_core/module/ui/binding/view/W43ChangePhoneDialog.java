/*
 * Replaces the bound phone: shows the current number from LoginControlInfo in masked form, sends a
 * change-type code to the new number, and submits only when the new number is typed twice the
 * same.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

/**
 * @des:
 * 更换绑定手机。验证码发送到新手机号
 */
public class W43ChangePhoneDialog extends W43PhoneCodeDialog {

    private EditText etNewPhone;
    private EditText etRepeatNewPhone;
    private EditText etSendCode;

    public W43ChangePhoneDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_change_phone";
    }

    @Override
    protected void subOnCreate() {
        initCodeViews("更换手机");
        TextView tvPhone = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_phone"));
        String phone = LoginControlInfo.getInstance().getPhone();
        // Keeps the first three characters and everything from index 7, so 12345678901 shows as
        // 123****8901 and a seven-digit 1234567 as 123****; shorter values appear unmasked and
        // empty ones blank.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        tvPhone.setText("当前绑定手机: " + (TextUtils.isEmpty(phone) ? "" : phone));
        etNewPhone = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_new_phone"));
        etRepeatNewPhone = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_repeat_new_phone"));
        etSendCode = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_send_code"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String newPhone = etNewPhone.getText().toString().trim();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_send_captcha")) {
            if (ValidatorUtil.checkPhone(newPhone)) {
                // The code goes to the new number, not the bound one.
                sendCaptcha(newPhone, W43Constant.VERIFY_CHANGE);
            }
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String repeatNewPhone = etRepeatNewPhone.getText().toString().trim();
            String sendCode = etSendCode.getText().toString().trim();
            if (ValidatorUtil.checkChangePhone(newPhone, repeatNewPhone, sendCode)) {
                // The equality check runs only after the validator accepts all three fields and
                // before startSubmit, so a mismatch sends nothing and leaves no submit pending.
                if (!newPhone.equals(repeatNewPhone)) {
                    showToast("两次输入的手机号码不一致！");
                    return;
                }
                if (startSubmit()) {
                    // On success W43BindingModel stores the new number, so the next time this
                    // dialog opens it masks that number.
                    bindingModel.mChangePhone(newPhone, sendCode, submitListener("更换手机成功！"));
                }
            }
        }
    }
}

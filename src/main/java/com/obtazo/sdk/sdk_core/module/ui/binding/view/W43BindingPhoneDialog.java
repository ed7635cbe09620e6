package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.W43BindingModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43BindingModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;

/**
 * @des:
 * 绑定手机。type 为 W43Constant.BINDINGPHONE_ACCOUNT（账号中心）或 BINDINGPHONE_LOGIN（登录后弹出）
 */
public class W43BindingPhoneDialog extends BaseDialog implements View.OnClickListener {

    private int type;
    private EditText etPhone;
    private EditText etSendCode;
    private TextView tvSendCaptcha;
    private TextView tvConfirm;
    private CountDownTimer timer;
    private W43SendCaptchaModel sendCaptchaModel;
    private W43BindingModel bindingModel;
    private boolean isBinding = false;

    public W43BindingPhoneDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_binding_phone";
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void subOnCreate() {
        sendCaptchaModel = new W43SendCaptchaModel();
        bindingModel = new W43BindingModel();

        setTitleStr("绑定手机");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        TextView tvPrompt = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_prompt"));
        if (type == W43Constant.BINDINGPHONE_LOGIN) {
            tvPrompt.setText("为了您的账号安全，请绑定手机号码");
        } else {
            tvPrompt.setText("绑定手机后可用手机号登录和找回密码");
        }
        etPhone = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_phone"));
        etSendCode = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_send_code"));
        tvSendCaptcha = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_send_captcha"));
        tvConfirm = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm"));
        tvSendCaptcha.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone = etPhone.getText().toString().trim();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_send_captcha")) {
            if (ValidatorUtil.checkPhone(phone)) {
                sendCaptcha(phone);
            }
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String sendCode = etSendCode.getText().toString().trim();
            if (ValidatorUtil.checkBindingPhone(phone, sendCode)) {
                phoneBinding(phone, sendCode);
            }
        }
    }

    private void sendCaptcha(String phone) {
        showLoading();
        startCodeTimer();
        sendCaptchaModel.mSendCaptcha(phone, W43Constant.VERIFY_BINDING, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(int code, String msg) {
                hideLoading();
                if (code == 200) {
                    showLongToast("获取验证码成功！");
                } else {
                    showLongToast(msg);
                    cancelCodeTimer();
                }
            }
        });
    }

    private void phoneBinding(String phone, String sendCode) {
        if (isBinding) {
            return;
        }
        isBinding = true;
        showLoading();
        bindingModel.mPhoneBinding(phone, sendCode, new IW43BindingModel.OnBindingListener() {
            @Override
            public void onBindingCallback(int code, String msg) {
                isBinding = false;
                hideLoading();
                if (code == 200) {
                    showLongToast("绑定手机成功！");
                    dismiss();
                } else {
                    showLongToast(msg);
                }
            }
        });
    }

    private void startCodeTimer() {
        tvSendCaptcha.setEnabled(false);
        tvSendCaptcha.setText("等待60s");
        tvSendCaptcha.setTextColor(Color.parseColor("#F44336"));
        timer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCaptcha.setText("等待" + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                cancelCodeTimer();
            }
        };
        timer.start();
    }

    private void cancelCodeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvSendCaptcha.setEnabled(true);
        tvSendCaptcha.setText("发送验证码");
        tvSendCaptcha.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (bindingModel != null) {
            bindingModel.onDestroyMode();
            bindingModel = null;
        }
    }
}

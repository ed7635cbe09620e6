package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.W43BindingModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43BindingModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;

/**
 * @des:
 * 更换绑定手机。验证码发送到新手机号
 */
public class W43ChangePhoneDialog extends BaseDialog implements View.OnClickListener {

    private EditText etNewPhone;
    private EditText etRepeatNewPhone;
    private EditText etSendCode;
    private TextView tvSendCaptcha;
    private TextView tvConfirm;
    private CountDownTimer timer;
    private W43SendCaptchaModel sendCaptchaModel;
    private W43BindingModel bindingModel;
    private boolean isChanging = false;

    public W43ChangePhoneDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_change_phone";
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void subOnCreate() {
        sendCaptchaModel = new W43SendCaptchaModel();
        bindingModel = new W43BindingModel();

        setTitleStr("更换手机");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        TextView tvPhone = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_phone"));
        String phone = LoginControlInfo.getInstance().getPhone();
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        tvPhone.setText("当前绑定手机: " + (TextUtils.isEmpty(phone) ? "" : phone));
        etNewPhone = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_new_phone"));
        etRepeatNewPhone = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_repeat_new_phone"));
        etSendCode = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_send_code"));
        tvSendCaptcha = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_send_captcha"));
        tvConfirm = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm"));
        tvSendCaptcha.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String newPhone = etNewPhone.getText().toString().trim();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_send_captcha")) {
            if (ValidatorUtil.checkPhone(newPhone)) {
                sendCaptcha(newPhone);
            }
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String repeatNewPhone = etRepeatNewPhone.getText().toString().trim();
            String sendCode = etSendCode.getText().toString().trim();
            if (ValidatorUtil.checkChangePhone(newPhone, repeatNewPhone, sendCode)) {
                if (!newPhone.equals(repeatNewPhone)) {
                    showToast("两次输入的手机号码不一致！");
                    return;
                }
                changePhone(newPhone, sendCode);
            }
        }
    }

    private void sendCaptcha(String phone) {
        showLoading();
        startCodeTimer();
        sendCaptchaModel.mSendCaptcha(phone, W43Constant.VERIFY_CHANGE, new IW43SendCaptchaModel.OnSendCaptchaListener() {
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

    private void changePhone(String newPhone, String sendCode) {
        if (isChanging) {
            return;
        }
        isChanging = true;
        showLoading();
        bindingModel.mChangePhone(newPhone, sendCode, new IW43BindingModel.OnBindingListener() {
            @Override
            public void onBindingCallback(int code, String msg) {
                isChanging = false;
                hideLoading();
                if (code == 200) {
                    showLongToast("更换手机成功！");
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

/*
 * Provides the send-code and submit steps the phone dialogs share. A subclass must call
 * initCodeViews first in subOnCreate, since it creates both models and finds the send button that
 * sendCaptcha and the timer use. onClick in the subclass then calls sendCaptcha, or pairs
 * startSubmit with a model call whose listener comes from submitListener. onDismiss stops the
 * timer and releases both models.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.W43BindingModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43BindingModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;

/**
 * @des:
 * 手机验证码弹窗基类：发送验证码（按钮等待60s），提交手机号和验证码（同一时间只提交一次）
 */
public abstract class W43PhoneCodeDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvSendCaptcha;
    private CountDownTimer timer;
    private W43SendCaptchaModel sendCaptchaModel;
    protected W43BindingModel bindingModel;
    /**
     * Set by startSubmit and cleared only in the submitListener callback; W43BindingModel calls
     * that listener on success, on a parse error and on a request error, so the flag is cleared
     * after each reply.
     */
    private boolean isSubmitting = false;

    public W43PhoneCodeDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    /**
     * Sets the title with its close button and listens to the send and confirm buttons.
     */
    protected void initCodeViews(String title) {
        sendCaptchaModel = new W43SendCaptchaModel();
        bindingModel = new W43BindingModel();
        setTitleStr(title);
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);
        tvSendCaptcha = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_send_captcha"));
        tvSendCaptcha.setOnClickListener(this);
        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);
    }

    protected void sendCaptcha(String phone, String verifyType) {
        showLoading();
        // The button locks before the request goes out, so repeated taps cannot send twice; a
        // non-200 reply unlocks it at once through cancelCodeTimer.
        startCodeTimer();
        sendCaptchaModel.mSendCaptcha(phone, verifyType, new IW43SendCaptchaModel.OnSendCaptchaListener() {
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

    /**
     * False while a submit is pending; otherwise marks one pending and shows the loading.
     */
    protected boolean startSubmit() {
        // A second confirm while one is pending returns false, and the caller then makes no
        // request.
        if (isSubmitting) {
            return false;
        }
        isSubmitting = true;
        showLoading();
        return true;
    }

    /**
     * Ends the pending submit: on success shows the message and closes the dialog.
     */
    protected IW43BindingModel.OnBindingListener submitListener(final String successMsg) {
        return new IW43BindingModel.OnBindingListener() {
            @Override
            public void onBindingCallback(int code, String msg) {
                // Cleared first, so the user can retry after a failed reply.
                isSubmitting = false;
                hideLoading();
                if (code == 200) {
                    showLongToast(successMsg);
                    dismiss();
                } else {
                    showLongToast(msg);
                }
            }
        };
    }

    private void startCodeTimer() {
        tvSendCaptcha.setEnabled(false);
        tvSendCaptcha.setText("等待60s");
        tvSendCaptcha.setTextColor(Color.parseColor("#F44336"));
        // Sixty one-second ticks; onTick truncates, so 42,600 ms left shows as 42s.
        timer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCaptcha.setText("等待" + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Restores the button's text, color and enabled state after the full wait.
                cancelCodeTimer();
            }
        };
        timer.start();
    }

    private void cancelCodeTimer() {
        // timer is null after a cancel, so a second call only resets the button.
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
        // Cancelling here stops later ticks and onFinish from updating the button of a closed
        // dialog.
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

/*
 * Third step of a phone password reset. The phone and username arrive on the main thread by event
 * and fill in the hint. A tap on the code button asks the presenter for a code and starts a
 * 60-second countdown that blocks repeat requests. Confirm validates the three fields before the
 * presenter resets the password. The timer is the only state that outlives a click; cancelTimer
 * stops it and restores the button when the countdown ends, when the code send fails, or when the
 * view is torn down. A successful reset shows the message and closes the host activity.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.ForgotPwdPhoneEvent;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43ForgotPwdPresenter3;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView3;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Third forgot-password step. The phone and username arrive by ForgotPwdPhoneEvent; the user asks
 * for a code sent to that phone, then sets a new password with it.
 */
public class W43ForgotPwdFragment3 extends BaseFragment<W43ForgotPwdPresenter3> implements IW43ForgotPwdView3, View.OnClickListener {
    private TextView tvPhone;
    private CustomEditText etSendCode;
    private CustomEditText etNewPwd;
    private CustomEditText etVerifiPwd;
    private TextView tvGetCode;
    private CountDownTimer timer;
    private String phone;
    private String username;

    @Override
    protected W43ForgotPwdPresenter3 obtainPresenter() {
        return new W43ForgotPwdPresenter3(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_forgot_pwd3";
    }

    @Override
    protected void subOnCreate(View view) {
        tvPhone = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_phone"));
        etSendCode = (CustomEditText) view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_send_code"));
        etNewPwd = (CustomEditText) view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_new_pwd"));
        etVerifiPwd = (CustomEditText) view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_verifi_pwd"));
        TextView tvConfirm = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_confirm"));
        tvConfirm.setOnClickListener(this);

        setCustomEditText(etSendCode, "", "请输入验证码", true);
        etSendCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        setCustomEditText(etNewPwd, "", "请输入新密码", true);
        initPwdEye(etNewPwd);
        setCustomEditText(etVerifiPwd, "", "请再次输入新密码", true);
        initPwdEye(etVerifiPwd);

        // The code button sits inside the code field's own layout, so it is found through
        // etSendCode rather than through the fragment root.
        tvGetCode = (TextView) etSendCode.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_btn"));
        tvGetCode.setVisibility(View.VISIBLE);
        tvGetCode.setText("获取验证码");
        tvGetCode.setOnClickListener(this);
    }

    /**
     * Each password field starts with the eye unchecked, and each click passes the box's new
     * checked state straight to setContentToPwd, so the field's mode follows the box.
     */
    private void initPwdEye(final CustomEditText et) {
        final CheckBox cbEye = (CheckBox) et.findViewById(ResourceUtil.getId(getActivity(), "w43_et_eye"));
        et.showEyeCheckBox();
        cbEye.setChecked(false);
        et.setContentToPwd(false);
        cbEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setContentToPwd(cbEye.isChecked());
            }
        });
    }

    /**
     * MAIN thread mode is needed because the handler writes to tvPhone; phone and username stay
     * null until this event arrives, and both later requests read them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForgotPwdPhoneEvent event) {
        phone = event.getPhone();
        username = event.getUsername();
        tvPhone.setText("验证码将发送至手机：" + phone);
    }

    @Override
    public void onClick(View v) {
        // The code button is matched by reference, while the confirm button, kept only as a local,
        // is matched by its resource id.
        if (v == tvGetCode) {
            presenter.sendCaptcha(phone, W43Constant.VERIFY_FORGET);
            // The button stays disabled until cancelTimer runs, so one countdown allows one code
            // request.
            tvGetCode.setEnabled(false);
            tvGetCode.setTextColor(Color.parseColor("#F44336"));
            // Sixty one-second ticks; a failed send ends the countdown early through
            // onSendCaptchaFailure.
            timer = new CountDownTimer(60 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 59 400 ms left shows 59 seconds.
                    tvGetCode.setText("等待" + (millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    cancelTimer();
                }
            };
            timer.start();
        } else if (v.getId() == ResourceUtil.getId(getActivity(), "w43_tv_confirm")) {
            String sendCode = etSendCode.getContent();
            String newPwd = etNewPwd.getContent();
            // On a bad field the validator shows its own toast and returns false, so nothing is
            // sent; the repeated password is only compared and is not passed on.
            if (ValidatorUtil.checkMobileResetPwd(sendCode, newPwd, etVerifiPwd.getContent())) {
                presenter.phoneForget(W43Constant.FORGOT_PASSWORD, username, sendCode, newPwd);
            }
        }
    }

    /**
     * Works whether or not a timer is running, since it checks for null first; it always
     * re-enables the button and resets its text and color.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvGetCode.setEnabled(true);
        tvGetCode.setText("发送验证码");
        tvGetCode.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onSendCaptchaFailure() {
        cancelTimer();
    }

    @Override
    public void onResetPwd(String msg) {
        showLongToast(msg);
        // getActivity is used directly, so the fragment must still be attached when the reset
        // result arrives.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views go away, so no later tick writes to a detached
        // view.
        cancelTimer();
        super.onDestroyView();
    }
}

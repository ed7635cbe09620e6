/*
 * First step of resetting a password by account name. The user enters a username limited to
 * letters, digits and "@._-". After validation, the presenter is asked to look up the phone bound
 * to that account. When the presenter calls onMobileResetPwd, the activity moves to step 2 and a
 * ForgotPwdPhoneEvent carries the phone and username to whoever is subscribed.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.ForgotPwdPhoneEvent;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43ForgotPwdPresenter1;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView1;

import org.greenrobot.eventbus.EventBus;

public class W43ForgotPwdFragment1 extends BaseFragment<W43ForgotPwdPresenter1> implements IW43ForgotPwdView1, View.OnClickListener {
    private CustomEditText cetAccount;
    private String username;

    @Override
    protected W43ForgotPwdPresenter1 obtainPresenter() {
        // The presenter gets this fragment as its view, so its result comes back through
        // onMobileResetPwd.
        return new W43ForgotPwdPresenter1(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_forgot_pwd1";
    }

    @Override
    protected void subOnCreate(View view) {
        cetAccount = (CustomEditText) view.findViewById(ResourceUtil.getId(getActivity(), "w43_et_account"));
        TextView tvConfirm = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_tv_confirm"));
        tvConfirm.setOnClickListener(this);
        cetAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        // Only these characters can be typed into the account field.
        cetAccount.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
        // The clear icon is looked up inside the custom edit text, not in the fragment layout.
        ImageView deleteAccount = (ImageView) cetAccount.findViewById(ResourceUtil.getId(getActivity(), "w43_delete_text"));
        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cetAccount.setContent("");
            }
        });
        setCustomEditText(cetAccount, "", "请输入用户名 (账号)", true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(getActivity(), "w43_tv_confirm")) {
            // Kept in a field so onMobileResetPwd can put the same username into the event.
            username = cetAccount.getContent();
            // The presenter is called only when the validator accepts the input; otherwise this
            // handler does nothing more.
            if (ValidatorUtil.checkMobileResetPwd(username)) {
                presenter.phoneForget(W43Constant.FORGOT_USERNANE, username);
            }
        }
    }

    @Override
    public void onMobileResetPwd(String phone) {
        ((W43ForgotPwdActivity) getActivity()).setViewData(2, phone);
        // Subscribers get type 0 with the phone returned by the presenter and the username entered
        // earlier.
        EventBus.getDefault().post(new ForgotPwdPhoneEvent(0, phone, username));
    }
}

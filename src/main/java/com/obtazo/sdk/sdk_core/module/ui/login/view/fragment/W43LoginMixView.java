/*
 * Runs one login screen that switches between three modes: phone-number login with an SMS code,
 * account and password login, and registration. The bottom radio group sets `type` and
 * reconfigures the two shared input fields for that mode. Text watchers, installed each time the
 * view is made visible, save what the user types into a separate pair of buffers for each mode, so
 * switching tabs puts the earlier input back. The confirm button validates the fields and passes
 * them to W43LoginMixPresenter, which reports back through the IW43LoginMixView callbacks. Success
 * closes the host W43LoginDialog, which comes from ViewStackManager. Saved accounts are read from
 * SpHelperUtil and shown in a drop-down PopupWindow.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.RandomUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.StatusBarFullScreenUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.ApplyPermission;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.adapter.W43OptionsAdapter;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.W43LoginMixPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.ViewStackManager;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43SaveUpAcctDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43LoginMixView;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 手机号登录、账号登录、注册
 */
public class W43LoginMixView extends FrameLayout implements View.OnClickListener, PopupWindow.OnDismissListener, IW43LoginMixView {
    /**
     * Stored separately because every view and drawable lookup goes through ResourceUtil by
     * resource name with this context.
     */
    private Context mContext;
    /**
     * Created once in setupUI and set to null by onDestroyPresenter after a login or registration
     * finishes.
     */
    private W43LoginMixPresenter presenter;
    private ViewStackManager viewStackManager;
    private CustomEditText etAccount;
    private CustomEditText etPwd;
    private ImageView historyAccount;
    private ImageView deleteAccount;
    private ImageView deletePwd;
    private CheckBox cbPassword;
    private TextView tvGetCode;
    private RadioGroup mBottomRg;
    private RadioButton mBottomRbtn1;
    private RadioButton mBottomRbtn2;
    private RadioButton mBottomRbtn3;
    /**
     * Stays -1 until a bottom radio button is checked. The confirm branch, the history button,
     * historyAccountState and both text watchers all choose their behaviour from this value.
     */
    private int type = -1; // 1：手机号快捷登录、2：账号登录、3：注册
    //popupwindow
    private PopupWindow selectPopupWindow;
    /**
     * Width of the drop-down, copied from the account field's current width each time the popup
     * opens so the list lines up under the field.
     */
    private int pwidth;
    private W43OptionsAdapter optionsAdapter;
    //短信验证
    private int second;
    /**
     * Non-null only while a countdown is running. cancle stops it and sets it back to null.
     */
    private CountDownTimer timer;
    //用户协议
    private W43FullScreenWebDialog agreementUserDialog;
    private W43FullScreenWebDialog agreementPrivacyDialog;
    private LinearLayout llAgree;
    private TextView tvAgreeSelect;
    private TextView userAgree;
    private TextView privacyAgree;
    /**
     * Passed to the validator on both the login and register paths. It starts true only when the
     * config's agreement_checked equals 1.
     */
    private boolean isAgree = false;
    // 记录临时输入账号密码
    private String bufPhoneAccount;
    private String bufPhonePwd;
    private String bufAccAccount;
    private String bufAccPwd;
    private String bufRegisterAccount;
    private String bufRegisterPwd;
    //本地历史账号
    private JSONArray datas = new JSONArray();

    /**
     * When true, the register button is hidden, and switchUI sends a register request to phone
     * login instead.
     */
    private boolean isRegisterDisabled = false;
    /**
     * The relation is inverted: this is true unless the config's quick_register equals 1. When
     * true, registration fills in random credentials and the history icon becomes a refresh
     * button.
     */
    private boolean isQuickRegister = true;
    // 是否显示订阅提醒
    private boolean isSubscribe = false;
    private LinearLayout llSubscribe;
    private ImageView ivSubInfor;
    private ImageView ivRebound;
    /**
     * Persisted toggles with different defaults when nothing is stored: subscription info defaults
     * to on, rebound defaults to off.
     */
    private boolean isSubscribeInfor = false;
    private boolean isReboundInfor = false;

    /**
     * Only this constructor builds the UI. The other two chain to it, so setupUI runs exactly once
     * per instance.
     */
    public W43LoginMixView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupUI();
    }

    public W43LoginMixView(Context context) {
        this(context, null);
        mContext = context;
    }

    public W43LoginMixView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    private void setupUI() {
        String layoutName = "w43_view_login_mix";
        // The layout is looked up by name. If the id is 0, nothing is inflated and no view fields
        // are assigned.
        if (ResourceUtil.getLayoutId(mContext, layoutName) != 0) {
            LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, layoutName), this);
            if (presenter == null) {
                presenter = new W43LoginMixPresenter(W43LoginMixView.this);
            }

            viewStackManager = ViewStackManager.getInstance();
            // Config flags are read once per instance. For example, quick_register = 1 makes
            // isQuickRegister false, so the third button is labelled for manual account
            // registration.
            isRegisterDisabled = (ConfigInfo.getInstance().getRegister_disabled() == 1);
            isQuickRegister = (ConfigInfo.getInstance().getQuick_register() != 1);
            isSubscribe = ConfigInfo.getInstance().getSubscribe() == 1;
            // The subscription views must be bound before init, because the mode listener
            // installed in init changes llSubscribe's visibility.
            initSubscribe();
            init();
        }
    }

    private void init() {
        TextView tvTitle = (TextView) findViewById(ResourceUtil.getId(mContext, "w43_tv_title"));
        tvTitle.setText(AppInfo.getInstance().getAppName());
        //协议
        llAgree = findViewById(ResourceUtil.getId(mContext, "w43_ll_agree"));
        tvAgreeSelect = findViewById(ResourceUtil.getId(mContext, "w43_tv_agree_select"));
        userAgree = findViewById(ResourceUtil.getId(mContext, "w43_user_agree"));
        privacyAgree = findViewById(ResourceUtil.getId(mContext, "w43_privacy_agree"));
        //复选框
        if (ConfigInfo.getInstance().getAgreement_checked() == 1) {
            isAgree = true;
            tvAgreeSelect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "w43_ico_select")), null, null, null);
        }
        // Each tap flips isAgree and swaps the icon to match.
        tvAgreeSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAgree) {
                    isAgree = false;
                    tvAgreeSelect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "w43_ico_unselect")), null, null, null);
                } else {
                    isAgree = true;
                    tvAgreeSelect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(ResourceUtil.getDrawableId(mContext, "w43_ico_select")), null, null, null);
                }
            }
        });
        userAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement web dialog is built on first tap and reused after that.
                // onDestroyPresenter dismisses it and clears it.
                if (agreementUserDialog == null) {
                    agreementUserDialog = new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), ConfigInfo.getInstance().getAgreement_user_url(), true);
                }
                agreementUserDialog.show();
            }
        });
        privacyAgree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementPrivacyDialog == null) {
                    agreementPrivacyDialog = new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), ConfigInfo.getInstance().getAgreement_privacy_url(), true);
                }
                agreementPrivacyDialog.show();
            }
        });

        TextView tvConfirm = (TextView) findViewById(ResourceUtil.getId(mContext, "w43_tv_confirm"));
        tvConfirm.setOnClickListener(this);
        etAccount = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "w43_et_account"));
        etPwd = (CustomEditText) findViewById(ResourceUtil.getId(mContext, "w43_et_pwd"));

        // The eye checkbox sits inside the password field, and its checked state is passed
        // straight to setContentToPwd on each tap.
        cbPassword = (CheckBox) etPwd.findViewById(ResourceUtil.getId(mContext, "w43_et_eye"));
        cbPassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etPwd.setContentToPwd(cbPassword.isChecked());
            }
        });

        deleteAccount = (ImageView) etAccount.findViewById(ResourceUtil.getId(mContext, "w43_delete_text"));
        deleteAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etAccount.setContent("");
            }
        });
        deletePwd = (ImageView) etPwd.findViewById(ResourceUtil.getId(mContext, "w43_delete_text"));
        deletePwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                etPwd.setContent("");
            }
        });

        // Both custom fields contain a child with the id "w43_tv_btn". Searching inside etPwd
        // gives the forgot-password button, and searching inside etAccount (below) gives the
        // get-code button.
        final TextView tvForgotPwd = (TextView) etPwd.findViewById(ResourceUtil.getId(mContext, "w43_tv_btn"));
        tvForgotPwd.setText("忘记密码");
        tvForgotPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 忘记密码
                mContext.startActivity(new Intent(AppInfo.getInstance().getActivity(), W43ForgotPwdActivity.class).putExtra("from", W43Constant.FORGOT_LOGIN));
            }
        });

        tvGetCode = (TextView) etAccount.findViewById(ResourceUtil.getId(mContext, "w43_tv_btn"));
        tvGetCode.setText("获取验证码");
        tvGetCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取验证码
                String phone = etAccount.getContent();
                // A number that fails checkPhone sends nothing and leaves the button active.
                // Otherwise the button is disabled and the 60-second countdown starts right after
                // the request. If sending fails, onSendCaptchaFailure calls cancle to re-enable it
                // early.
                if (ValidatorUtil.checkPhone(phone)) {
                    presenter.sendCaptcha(phone, W43Constant.VERIFY_AUTH);
                    second = 60;
                    tvGetCode.setEnabled(false);
                    tvGetCode.setText("等待60s");
                    tvGetCode.setTextColor(Color.parseColor("#F44336"));
                    startCodeTimer();
                }
            }
        });

        mBottomRg = (RadioGroup) findViewById(ResourceUtil.getId(mContext, "w43_bottom_rg"));
        mBottomRbtn1 = (RadioButton) findViewById(ResourceUtil.getId(mContext, "w43_bottom_rbtn1"));
        mBottomRbtn2 = (RadioButton) findViewById(ResourceUtil.getId(mContext, "w43_bottom_rbtn2"));
        mBottomRbtn3 = (RadioButton) findViewById(ResourceUtil.getId(mContext, "w43_bottom_rbtn3"));

        // Only hides the button. switchUI is what keeps a register request from selecting it.
        if (isRegisterDisabled) {
            mBottomRbtn3.setVisibility(GONE);
        }
        if (isQuickRegister) {
            mBottomRbtn3.setText("一键注册");
        } else {
            mBottomRbtn3.setText("账号注册");
        }
        // Each branch sets type first, then restores that mode's buffers, input rules, hints and
        // history icon, so the watchers and later clicks see the new mode.
        mBottomRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == mBottomRbtn1.getId()) {//手机快捷登录
                    type = W43Constant.LOGIN_TYPE_PHONE;
                    llAgree.setVisibility(View.VISIBLE);
                    // Pre-fills the phone buffer from saved user info before it is copied into the
                    // field.
                    onPhoneAccount();
                    etAccount.setContent(bufPhoneAccount);
                    etPwd.setContent(bufPhonePwd);
                    etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    // In phone mode the password field holds the SMS code. The eye toggle is
                    // hidden and the field is forced to the same setContentToPwd(true) state that
                    // registration uses.
                    etPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.hideIEyeCheckBox();
                    etPwd.setContentToPwd(true);
                    tvGetCode.setVisibility(View.VISIBLE);
                    tvForgotPwd.setVisibility(View.GONE);
                    // Hints are set through the host dialog, with empty text and the mode's
                    // prompt.
                    getUserDialog().setCustomEditText(etAccount, "", "请输入手机号", true);
                    getUserDialog().setCustomEditText(etPwd, "", "请输入验证码", true);
                    // Passing false refreshes only the history icon, without replacing the
                    // restored field contents.
                    historyAccountState(false);
                    if (isSubscribe) {
                        llSubscribe.setVisibility(View.VISIBLE);
                    }
                } else if (checkedId == mBottomRbtn2.getId()) {//账号登录
                    type = W43Constant.LOGIN_TYPE_ACC;
                    // The agreement row is hidden for account login, but isAgree is still passed
                    // to checkLogin.
                    llAgree.setVisibility(View.INVISIBLE);
                    etAccount.setContent(bufAccAccount);
                    etPwd.setContent(bufAccPwd);
                    etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                    etAccount.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    etPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.showEyeCheckBox();
                    // Account mode always starts with the eye unchecked and the matching display
                    // state, whatever the previous tab used.
                    cbPassword.setChecked(false);
                    etPwd.setContentToPwd(cbPassword.isChecked());
                    tvGetCode.setVisibility(View.GONE);
                    tvForgotPwd.setVisibility(View.VISIBLE);
                    getUserDialog().setCustomEditText(etAccount, "", "请输入账号", true);
                    getUserDialog().setCustomEditText(etPwd, "", "请输入密码", true);
                    historyAccountState(false);
                    llSubscribe.setVisibility(View.GONE);
                } else if (checkedId == mBottomRbtn3.getId()) {//注册
                    type = W43Constant.LOGIN_TYPE_REGISTR;
                    llAgree.setVisibility(View.VISIBLE);
                    if (isQuickRegister) {
                        // Quick registration generates new credentials each time this tab is
                        // selected: two lowercase letters plus six digits for the account, for
                        // example "ab123456", and a six-character password of letters and digits.
                        etAccount.setContent(RandomUtil.getRandomLowerCaseLetters(2) + RandomUtil.getRandomNumbers(6));
                        etPwd.setContent(RandomUtil.getRandomNumbersAndLetters(6));
                    } else {
                        etAccount.setContent(bufRegisterAccount);
                        etPwd.setContent(bufRegisterPwd);
                    }
                    etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                    etAccount.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    etPwd.setKeyListener("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-");
                    etPwd.showEyeCheckBox();
                    // Registration starts with the eye checked, so the generated password is shown
                    // in the checked state.
                    cbPassword.setChecked(true);
                    etPwd.setContentToPwd(cbPassword.isChecked());
                    tvGetCode.setVisibility(View.GONE);
                    tvForgotPwd.setVisibility(View.GONE);
                    getUserDialog().setCustomEditText(etAccount, "", "请输入账号", true);
                    getUserDialog().setCustomEditText(etPwd, "", "请输入密码", true);
                    historyAccountState(false);
                    llSubscribe.setVisibility(View.GONE);
                }
            }
        });

        // The history icon does something different in each mode: in account mode it opens the
        // saved-account popup, and in register mode it makes a new random account and password.
        // Phone mode hides it.
        historyAccount = (ImageView) findViewById(ResourceUtil.getId(mContext, "w43_et_history"));
        historyAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == W43Constant.LOGIN_TYPE_ACC) {
                    initWedget();
                } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                    etAccount.setContent(RandomUtil.getRandomLowerCaseLetters(2) + RandomUtil.getRandomNumbers(6));
                    etPwd.setContent(RandomUtil.getRandomNumbersAndLetters(6));
                }
            }
        });
    }

    /**
     * Takes the first saved entry whose "phone" value passes isMobile and stores it in
     * bufPhoneAccount. It does nothing when nothing is saved or when the user has already typed a
     * phone number, so typed input is never replaced. If no entry matches, or parsing fails, the
     * buffer stays as it was.
     */
    public void onPhoneAccount() {
        JSONArray array = SpHelperUtil.obtainUserInfo();
        if (array.length() == 0 || !TextUtils.isEmpty(bufPhoneAccount)) {
            return;
        }
        try {
            for (int i = 0; i < array.length(); i++) {
                String phone = array.getJSONObject(i).optString("phone");
                if (ValidatorUtil.isMobile(phone)) {
                    bufPhoneAccount = phone;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the subscription row and loads both persisted toggles. Each tap flips one flag,
     * redraws both icons and saves the new value at once.
     */
    private void initSubscribe() {
        llSubscribe = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "w43_ll_subscribe"));
        ivSubInfor = (ImageView) findViewById(ResourceUtil.getId(mContext, "w43_iv_sub_infor"));
        ivRebound = (ImageView) findViewById(ResourceUtil.getId(mContext, "w43_iv_rebound"));

        llSubscribe.setVisibility(isSubscribe ? View.VISIBLE : View.GONE);

        isSubscribeInfor = SpHelperUtil.getBoolean(SPConstantKey.SUBSCRIBE_INFOR, true);
        isReboundInfor = SpHelperUtil.getBoolean(SPConstantKey.REBOUND_INFOR, false);
        showImageDrawable();

        ivSubInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSubscribeInfor) {
                    isSubscribeInfor = false;
                } else {
                    isSubscribeInfor = true;
                }
                showImageDrawable();
                SpHelperUtil.putBoolean(SPConstantKey.SUBSCRIBE_INFOR, isSubscribeInfor);
            }
        });

        ivRebound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isReboundInfor) {
                    isReboundInfor = false;
                } else {
                    isReboundInfor = true;
                }
                showImageDrawable();
                SpHelperUtil.putBoolean(SPConstantKey.REBOUND_INFOR, isReboundInfor);
            }
        });
    }

    /**
     * Redraws both icons from the current flags, using the selected icon for true and the
     * unselected icon for false.
     */
    private void showImageDrawable() {
        int subInforId;
        int reboundId;
        if (isSubscribeInfor) {
            subInforId = ResourceUtil.getDrawableId(mContext, "w43_ico_select");
        } else {
            subInforId = ResourceUtil.getDrawableId(mContext, "w43_ico_unselect");
        }
        if (isReboundInfor) {
            reboundId = ResourceUtil.getDrawableId(mContext, "w43_ico_select");
        } else {
            reboundId = ResourceUtil.getDrawableId(mContext, "w43_ico_unselect");
        }
        ivSubInfor.setImageDrawable(mContext.getResources().getDrawable(subInforId));
        ivRebound.setImageDrawable(mContext.getResources().getDrawable(reboundId));
    }

    /**
     * Only checks a radio button. The group's change listener does the actual mode setup, so init
     * must have run first. Any type other than the three known constants is ignored.
     */
    public void switchUI(int type) {
        if (type == W43Constant.LOGIN_TYPE_PHONE) {// 手机号登录
            mBottomRg.check(mBottomRbtn1.getId());
        } else if (type == W43Constant.LOGIN_TYPE_ACC) {// 账号登录
            mBottomRg.check(mBottomRbtn2.getId());
        } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {// 注册
            if (isRegisterDisabled) {
                mBottomRg.check(mBottomRbtn1.getId());
            } else {
                mBottomRg.check(mBottomRbtn3.getId());
            }
        }
    }

    /**
     * Reads the width at click time, when the field has already been laid out.
     */
    private void initWedget() {
        int width = etAccount.getWidth();
        // 下拉窗口的宽度
        pwidth = width;
        initPopuWindow();
    }

    /**
     * Opens the drop-down of saved accounts under the account field and turns the history arrow
     * upward. onDismiss turns it back.
     */
    private void initPopuWindow() {
        datas = SpHelperUtil.obtainAcctPwd();
        // 1.获取下拉框页面view
        View loginwindow = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "w43_option"), null);
        ListView listView = (ListView) loginwindow.findViewById(ResourceUtil.getId(mContext, "w43_lv"));
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);
        // 2.创建adapter
        optionsAdapter = new W43OptionsAdapter(mContext, datas, new W43OptionsAdapter.OptionsSelectedListener() {
            @Override
            public void changeCallBack(int position, int action) {
                switch (action) {
                    case 0:
                        try {
                            JSONArray loginArray = SpHelperUtil.obtainAcctPwd();
                            // 账号
                            etAccount.setContent(loginArray.getJSONObject(position).optString("account"));
                            // 密码
                            etPwd.setContent(loginArray.getJSONObject(position).optString("password"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                historyAccountState(false);
                popDismiss();
            }
        });
        listView.setAdapter(optionsAdapter);
        // The height is 40dp per entry, capped at 120dp, then converted to pixels. For example, 2
        // entries give 80dp and 5 entries give 120dp with a scrolling list. An empty list gives
        // zero height.
        float popupHeight = 0;
        if (datas.length() < 3) {
            popupHeight = datas.length() * 40;
        } else {
            popupHeight = 120;
        }
        popupHeight = DisplayUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, popupHeight, mContext.getResources().getDisplayMetrics());
        // The popup takes focus and is outside-touchable, and a background drawable is set, so a
        // tap outside the list closes it and triggers onDismiss.
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, (int) popupHeight, true);
        // 3.设置参数
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setOnDismissListener(this);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A -1 vertical offset makes the list overlap the field's bottom edge by one pixel.
        selectPopupWindow.showAsDropDown(etAccount, 0, -1);
        etAccount.setHistoryImage(ResourceUtil.getDrawableId(mContext, "w43_ico_up"));
    }

    @SuppressLint("NewApi")
    public void popDismiss() {
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        }
    }

    /**
     * Runs on every dismissal, by selection or by an outside tap, and restores the downward arrow
     * on the history icon.
     */
    @Override
    public void onDismiss() {
        etAccount.setHistoryImage(ResourceUtil.getDrawableId(mContext, "w43_ico_down"));
    }

    /**
     * Phone mode hides the history icon. Register mode shows it as a refresh button only for quick
     * registration. Any other type, including -1 before a tab is chosen, shows the down arrow, or
     * hides the icon when no accounts are saved. With isShow true, the first saved account and
     * password go into both the buffers and the fields.
     */
    public void historyAccountState(boolean isShow) {
        if (type == W43Constant.LOGIN_TYPE_PHONE) {
            historyAccount.setVisibility(View.GONE);
        } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
            if (isQuickRegister) {
                historyAccount.setVisibility(View.VISIBLE);
                historyAccount.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "w43_ico_refresh_account"));
            } else {
                historyAccount.setVisibility(View.GONE);
            }
        } else {
            historyAccount.setVisibility(View.VISIBLE);
            historyAccount.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "w43_ico_down"));
            JSONArray array = SpHelperUtil.obtainAcctPwd();
            if (array.length() == 0) {
                historyAccount.setVisibility(View.GONE);
            } else if (isShow) {
                try {
                    bufAccAccount = array.getJSONObject(0).optString("account");
                    bufAccPwd = array.getJSONObject(0).optString("password");
                    etAccount.setContent(bufAccAccount);
                    etPwd.setContent(bufAccPwd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        getUserDialog().showLoading();
    }

    @Override
    public void hideLoading() {
        getUserDialog().hideLoading();
    }

    @Override
    public void showToast(CharSequence message) {
        getUserDialog().showToast(message);
    }

    @Override
    public void showLongToast(CharSequence message) {
        getUserDialog().showLongToast(message);
    }

    /**
     * Stops the countdown early so the user can ask for another code.
     */
    @Override
    public void onSendCaptchaFailure() {
        cancle();
    }

    /**
     * Registrations of any regType other than "mobile" first request storage permission, then show
     * the credentials dialog whether or not permission was granted. "mobile" registrations go
     * straight to the result.
     */
    @Override
    public void onRegister(final String username, final String password, final LoginControlInfo loginControlInfo, String regType) {
        if (!"mobile".equals(regType)) {
            ApplyPermission.applyPermissionStorage(AppInfo.getInstance().getActivity(), W43Constant.titleStorage, W43Constant.contenStorage, new ApplyPermission.OnApplyPermissionListener() {
                @Override
                public void onCallback(boolean isGranted) {
                    saveUpUserInfo(loginControlInfo, password);
                }
            });
        } else {
            onRegisterResult(loginControlInfo);
        }
    }

    /**
     * The result is reported only after the user dismisses the dialog showing the account name and
     * password, so onRegisterResult runs after the dialog closes.
     */
    public void saveUpUserInfo(final LoginControlInfo loginControlInfo, String password) {
        String tips = "您的账号为：" + loginControlInfo.getUsername() + "\n" + "您的密码为：" + password;
        final W43SaveUpAcctDialog dialog = new W43SaveUpAcctDialog(AppInfo.getInstance().getActivity(), 0, AppInfo.getInstance().getAppName(), tips);
        dialog.show();
        dialog.setDismissListener(new W43SaveUpAcctDialog.DismissListener() {
            @Override
            public void onDismiss() {
                onRegisterResult(loginControlInfo);
            }
        });
    }

    /**
     * Reports success with code 200 to ServerApi, then closes the host dialog and releases the
     * presenter and agreement dialogs.
     */
    public void onRegisterResult(LoginControlInfo loginControlInfo) {
        ServerApi.getInstance().sdkOnRegisterResult(200, "注册成功！", loginControlInfo);
        getUserDialog().callBackFinish();
        onDestroyPresenter();
    }

    /**
     * The credentials are not used here. Success only closes the host dialog and releases
     * resources.
     */
    @Override
    public void onLogin(String username, String password) {
        getUserDialog().callBackFinish();
        onDestroyPresenter();
    }

    /**
     * Every time this view is made visible, it re-applies the full-screen status bar and centred
     * gravity, refills the account fields from history, and installs the text watchers.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (getUserDialog() != null) {
                StatusBarFullScreenUtil.setStatusBarFullTransparent(getUserDialog().getWindow());
                getUserDialog().setGravityUpdate(Gravity.CENTER);
            }
            historyAccountState(true);
            etAccount.setAddTextChanged(new CustomEditText.OnCustomEditAddTextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The text is stored in the buffer of whichever mode is current. While type is
                    // still -1, typed text is not buffered.
                    if (type == W43Constant.LOGIN_TYPE_PHONE) {
                        bufPhoneAccount = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_ACC) {
                        bufAccAccount = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                        bufRegisterAccount = s + "";
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etPwd.setAddTextChanged(new CustomEditText.OnCustomEditAddTextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (type == W43Constant.LOGIN_TYPE_PHONE) {
                        bufPhonePwd = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_ACC) {
                        bufAccPwd = s + "";
                    } else if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                        bufRegisterPwd = s + "";
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Stops the countdown so it can no longer update the button once the view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancle();
    }

    /**
     * Casts whatever dialog ViewStackManager currently holds to W43LoginDialog. This view relies
     * on that dialog for loading indicators, toasts, hints and closing.
     */
    public W43LoginDialog getUserDialog() {
        return (W43LoginDialog) viewStackManager.getDialog();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Registration is checked with checkRegister. Both login modes use checkLogin with type,
        // so one validator applies phone-code or account rules. Nothing is sent unless validation
        // passes.
        if (i == ResourceUtil.getId(mContext, "w43_tv_confirm")) {
            String userName = etAccount.getContent();
            String pwd = etPwd.getContent();
            if (type == W43Constant.LOGIN_TYPE_REGISTR) {
                if (ValidatorUtil.checkRegister(userName, pwd, isAgree)) {
                    presenter.routineRegister(userName, pwd);
                }
            } else {
                if (ValidatorUtil.checkLogin(userName, pwd, type, isAgree)) {
                    presenter.login(userName, pwd, type);
                }
            }
        }
    }

    /**
     * Counts down for second × 1000 ms, ticking every second. The label shows the whole seconds
     * left, truncated by integer division, and onFinish re-enables the button.
     */
    private void startCodeTimer() {
        timer = new CountDownTimer(second * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("等待" + (millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("发送验证码");
                tvGetCode.setTextColor(Color.parseColor("#333333"));
            }
        };
        timer.start();
    }

    /**
     * Can be called at any time, even with no timer running: it stops any countdown and always
     * restores the button's enabled state, label and colour.
     */
    public void cancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (tvGetCode != null) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("发送验证码");
            tvGetCode.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Drops the presenter and dismisses either agreement dialog that was created, so the next use
     * builds new ones.
     */
    public void onDestroyPresenter() {
        if (presenter != null) {
            presenter = null;
        }
        if (agreementUserDialog != null) {
            agreementUserDialog.dismiss();
            agreementUserDialog = null;
        }
        if (agreementPrivacyDialog != null) {
            agreementPrivacyDialog.dismiss();
            agreementPrivacyDialog = null;
        }
    }

    /**
     * Treats the img source string as a numeric resource id and draws it at 15dp by 15dp. A source
     * that is not a number throws NumberFormatException.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int rId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(rId);
            drawable.setBounds(0, 0, DisplayUtil.dp2px(mContext, 15), DisplayUtil.dp2px(mContext, 15));
            return drawable;
        }
    };
}

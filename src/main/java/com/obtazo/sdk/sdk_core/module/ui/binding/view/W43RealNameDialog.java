/*
 * Collects a real name and an ID card number, checks them, and sends them through W43BindingModel;
 * a successful reply is forwarded to ServerApi and closes the dialog. The dismiss listener reads
 * the adult flag from LoginControlInfo, which the model sets on success, so closing without
 * verifying reports whatever flag was already stored there.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.W43BindingModel;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43BindingModel;

/**
 * @des:
 * 实名认证。type 为 W43Constant.REALNAME_*。
 * 每次关闭（认证成功或用户关闭）都会回调 OnRealNameDismissListener，传入当前账号是否成年。
 */
public class W43RealNameDialog extends BaseDialog implements View.OnClickListener {

    private int type;
    private EditText etRealName;
    private EditText etIdentityCard;
    private W43BindingModel bindingModel;
    private OnRealNameDismissListener listener;
    /**
     * Guards userIdentity against a second request while one is pending; it is cleared in the
     * model's callback.
     */
    private boolean isIdentity = false;

    public W43RealNameDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    public void setOnRealNameDismissListener(OnRealNameDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_real_name";
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected void subOnCreate() {
        bindingModel = new W43BindingModel();

        setTitleStr("实名认证");
        // Under mandatory verification the login check cannot be closed without verifying.
        boolean isMandatory = type == W43Constant.REALNAME_LOGIN
                && ConfigInfo.getInstance().getName_verify() == W43Constant.NAME_VERIFY_MANDATORY;
        // When mandatory, the close button is neither shown nor given a click listener, so this
        // code leaves a successful verification as the only path that dismisses the dialog.
        if (!isMandatory) {
            setVisibilityRight(View.VISIBLE);
            getLlTitleRight().setOnClickListener(this);
        }

        TextView tvPrompt = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_prompt"));
        // The prompt follows the same flag: the stricter text appears only when closing is
        // blocked.
        if (isMandatory) {
            tvPrompt.setText("根据国家相关规定，游戏用户需完成实名认证后才能进入游戏");
        } else {
            tvPrompt.setText("根据国家相关规定，游戏用户需进行实名认证");
        }
        etRealName = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_real_name"));
        etIdentityCard = (EditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_identity_card"));
        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            String realName = etRealName.getText().toString().trim();
            String identityCard = etIdentityCard.getText().toString().trim();
            if (ValidatorUtil.checkRealName(realName, identityCard)) {
                // The ID card format check runs only after checkRealName accepts both fields, and
                // it returns before userIdentity, so a bad number sends nothing and sets no guard.
                if (!ValidatorUtil.isIDCardZH(identityCard)) {
                    showToast("请输入正确的身份证号！");
                    return;
                }
                userIdentity(realName, identityCard);
            }
        }
    }

    private void userIdentity(String realName, String identityCard) {
        if (isIdentity) {
            return;
        }
        isIdentity = true;
        showLoading();
        bindingModel.mUserIdentity(realName, identityCard, new IW43BindingModel.OnRealNameListener() {
            @Override
            public void onRealNameCallback(int code, String msg, boolean isAdult) {
                isIdentity = false;
                hideLoading();
                if (code == 200) {
                    showLongToast("实名认证成功！");
                    // Called before dismiss, so ServerApi gets the code, message and adult flag
                    // before the dismiss listener runs.
                    ServerApi.getInstance().sdkOnRealNameResult(code, msg, isAdult);
                    dismiss();
                } else {
                    // A failed reply keeps the dialog open with the server message, and the
                    // cleared guard allows another try.
                    showLongToast(msg);
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from success or from the close button.
        if (bindingModel != null) {
            bindingModel.onDestroyMode();
            bindingModel = null;
        }
        if (listener != null) {
            // The flag comes from LoginControlInfo, not from the reply, so a user who closes
            // without verifying gets whatever value was stored before.
            listener.onRealNameDismissListener(LoginControlInfo.getInstance().isIs_adult());
        }
    }

    public interface OnRealNameDismissListener {
        void onRealNameDismissListener(boolean isAdult);
    }
}

/*
 * Builds the account center's list of account settings rows from the login, config and
 * saved-preference singletons, and turns a tap on a row into an account action. subOnCreate reads
 * the subscribe and accept flags, connects the adapter to the shared list, then calls
 * setAccountData to fill the list and set the click listener. click finds the tapped row's id and
 * runs the matching branch. Most branches start a flow on the SDK's activity and then close the
 * account center. The do-not-disturb dialog shares the isAccept field with showImageDrawable and
 * the image getter, which draw a checkbox icon inside the dialog text.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43AccountAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43FullScreenWebActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43ChangePwdDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;

import java.util.ArrayList;
import java.util.List;

public class W43AccountFragment extends BaseFragment {
    private W43AccountAdapter adapter;
    private ListView lv;
    /**
     * The adapter holds this same list object, so setAccountData clears and refills it in place
     * instead of replacing it.
     */
    private List<CommonItemBean> list = new ArrayList<>();
    /**
     * Read once at creation; it decides whether the do-not-disturb row is added.
     */
    private boolean isSubscribe = false;
    /**
     * Starts from the saved preference and is flipped by taps on the dialog text. It is written
     * back only when the dialog is confirmed.
     */
    private boolean isAccept = false;

    @Override
    protected IBasePresenter obtainPresenter() {
        // No presenter; every action calls the singletons directly.
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_layout_listview";
    }

    @Override
    protected void subOnCreate(View view) {
        // The do-not-disturb feature is on only when the config value is exactly 1.
        isSubscribe = ConfigInfo.getInstance().getSubscribe() == 1;
        isAccept = SpHelperUtil.getBoolean(SPConstantKey.ACCEPT_INFOR, false);
        // View ids are looked up by resource name at runtime through ResourceUtil.
        lv = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_lv"));
        // The adapter must exist before setAccountData runs, because that method calls
        // notifyDataSetChanged on it.
        adapter = new W43AccountAdapter(getActivity(), list, lv);
        lv.setAdapter(adapter);
        setAccountData();
    }

    /**
     * Rebuilds every row from current login and config state, and the order of the adds is the
     * display order. Each row holds an id, a text, an icon and an extra. click ignores a row whose
     * extra is empty, while "-1" still counts as non-empty and so stays clickable.
     */
    public void setAccountData() {
        // Masks the phone by keeping the first three characters and everything from index 7 on, so
        // 13812345678 becomes 138****5678. A null or empty phone gives "".
        String phone = TextUtils.isEmpty(LoginControlInfo.getInstance().getPhone()) ? "" : LoginControlInfo.getInstance().getPhone().
                substring(0, 3) + "****" + LoginControlInfo.getInstance().getPhone().substring(7);
        String username = LoginControlInfo.getInstance().getUsername();
        // The status text carries HTML font color markup: green when a phone is bound, grey when
        // not.
        String bindPhone = LoginControlInfo.getInstance().isBind_phone() ? "<font color=\"#00ba03\">已绑定手机</font>" : "<font color=\"#999999\">未绑定手机</font>";
        // When a phone is bound, the masked number is the action label; otherwise a bind prompt
        // is.
        String bindPhoneSwitch = LoginControlInfo.getInstance().isBind_phone() ? phone : "手机绑定";
        String realName = LoginControlInfo.getInstance().isReal_auth() ? "<font color=\"#00ba03\">已实名认证</font>" : "<font color=\"#999999\">未实名认证</font>";
        // An empty extra for a verified account makes click ignore the real-name row.
        String realNameSwitch = LoginControlInfo.getInstance().isReal_auth() ? "" : "实名认证";
        // Clearing first keeps repeated calls from duplicating rows.
        list.clear();
        list.add(new CommonItemBean(W43Constant.ACCOUNT_ACCOUNT, username,
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_user_center_account"), "切换账号"));
        // The platform-currency row appears only when the config value is 1; the closing-account
        // row below follows the same rule.
        if (ConfigInfo.getInstance().getUse_currency() == 1) {
            list.add(new CommonItemBean(W43Constant.ACCOUNT_USE_CURRENCY, "平台币",
                    ResourceUtil.getDrawableId(getActivity(), "w43_ico_customer_currency"), "-1"));
        }
        list.add(new CommonItemBean(W43Constant.ACCOUNT_PWD, "******",
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_change_pwd"), "修改密码"));
        list.add(new CommonItemBean(W43Constant.ACCOUNT_PHONE_BINDING, bindPhone,
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_forget_step2_phone"), bindPhoneSwitch));
        list.add(new CommonItemBean(W43Constant.ACCOUNT_REAL_NAME, realName,
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_realname"), realNameSwitch));
        if (isSubscribe) {
            list.add(new CommonItemBean(W43Constant.ACCOUNT_DISTURB, "免打扰设置",
                    ResourceUtil.getDrawableId(getActivity(), "w43_ico_accept_set"), "打扰设置"));
        }
        if (ConfigInfo.getInstance().getUser_logout() == 1) {
            list.add(new CommonItemBean(W43Constant.ACCOUNT_CLOSING, "用户注销",
                    ResourceUtil.getDrawableId(getActivity(), "w43_ico_closing_account"), "-1"));
        }
        list.add(new CommonItemBean(W43Constant.ACCOUNT_UPDATE, "版本检测",
                ResourceUtil.getDrawableId(getActivity(), "w43_ico_update_acc"), "-1"));
        adapter.notifyDataSetChanged();
        // Set on every rebuild, and each new listener replaces the previous one.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                click(position);
            }
        });
    }


    @SuppressWarnings("deprecation")
    public void click(final int position) {
        int id = list.get(position).getId();
        // A row with an empty extra does nothing, for example the real-name row once verified.
        if (TextUtils.isEmpty(list.get(position).getExtra())) {
            return;
        }
        if (id == W43Constant.ACCOUNT_ACCOUNT) {
            final CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(getActivity());
            builder.setTitle("");
            builder.setContent("确定切换账号？");
            builder.setLeftcontent("取消").setRightcontent("确定");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }).setRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // With no switch-login callback registered, the code logs out and starts a
                    // fresh login. Otherwise it logs out and reports code 200 to the callback,
                    // leaving the new login to the caller.
                    if (W43SDK.getInstance().switchLoginCallback == null) {
                        ServerApi.getInstance().doLogout(AppInfo.getInstance().getActivity());
                        ServerApi.getInstance().doLogin(AppInfo.getInstance().getActivity());
                    } else {
                        ServerApi.getInstance().doLogout(AppInfo.getInstance().getActivity());
                        ServerApi.getInstance().sdkOnSwitchLoginResult(200, "切换成功");
                    }
                    ((W43AccountCenterActivity) getActivity()).finishActivity();
                }
            });
            builder.setRightColor(0);
            builder.create().show();
        }
        if (id == W43Constant.ACCOUNT_USE_CURRENCY) {
            // The Intent and startActivity below need an attached fragment.
            if (getActivity() == null) {
                return;
            }
            String baseUrl = HttpConstant.BASE_URL;
            // Cuts the base URL back to just before "v1/", so a base ending in "api/v1/" becomes
            // one ending in "api/" before "currency/detail" is added. A base without "v1/" is used
            // unchanged.
            int end = baseUrl.lastIndexOf("v1/");
            if (end != -1) {
                baseUrl = baseUrl.substring(0, end);
            }
            StringBuilder stringBuilder = new StringBuilder();
            // The query carries the login token, the game id and platform value 3.
            stringBuilder.append(baseUrl + "currency/detail")
                    .append("?access-token=")
                    .append(LoginControlInfo.getInstance().getToken())
                    .append("&game_id=")
                    .append(GameInfo.getInstance().getGame_id())
                    .append("&platform=")
                    .append("3");
            Intent intent = new Intent(AppInfo.getInstance().getActivity(), W43FullScreenWebActivity.class);
            // The "fullScreen" and "url" extras are read by W43FullScreenWebActivity.
            intent.putExtra("fullScreen", true);
            intent.putExtra("url", stringBuilder.toString());
            startActivity(intent);
        }
        if (id == W43Constant.ACCOUNT_PWD) {
            // The dialog is attached to the SDK's activity, not to the account center that is
            // closed right after.
            new W43ChangePwdDialog(AppInfo.getInstance().getActivity()).show();
            ((W43AccountCenterActivity) getActivity()).finishActivity();
        }
        if (id == W43Constant.ACCOUNT_PHONE_BINDING) {
            // A bound account goes to the change-phone flow and an unbound one to the bind flow.
            // Both pass the SDK's activity and then close the account center.
            if (LoginControlInfo.getInstance().isBind_phone()) {
                ServerApi.getInstance().doChangePhone(AppInfo.getInstance().getActivity());
                ((W43AccountCenterActivity) getActivity()).finishActivity();
            } else {
                ServerApi.getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_ACCOUNT);
                ((W43AccountCenterActivity) getActivity()).finishActivity();
            }
        }
        if (id == W43Constant.ACCOUNT_REAL_NAME) {
            ServerApi.getInstance().doRealNameAuth(AppInfo.getInstance().getActivity(), W43Constant.REALNAME_ACCOUNT);
            ((W43AccountCenterActivity) getActivity()).finishActivity();
        }
        if (id == W43Constant.ACCOUNT_DISTURB) {
            // Built on the SDK's activity so it stays after the account center is finished below.
            final CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(AppInfo.getInstance().getActivity());
            builder.setTitle("免打扰设置");
            builder.setContent("不接受任何电话和短信");
            builder.setLeftcontent("取消").setRightcontent("确定");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }).setRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Only the confirm button saves the toggled value; cancel writes nothing.
                    SpHelperUtil.putBoolean(SPConstantKey.ACCEPT_INFOR, isAccept);
                }
            });
            builder.setRightColor(0);
            builder.create().show();
            // Replaces the plain content text with the checkbox icon plus the same text, matching
            // the current isAccept.
            showImageDrawable(builder);
            // Each tap on the content text flips isAccept and redraws the icon.
            builder.getTvContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAccept) {
                        isAccept = false;
                    } else {
                        isAccept = true;
                    }
                    showImageDrawable(builder);
                }
            });
            ((W43AccountCenterActivity) getActivity()).finishActivity();
        }
        if (id == W43Constant.ACCOUNT_CLOSING) {
            // Opens the closing flow in a full-screen web dialog, with the token, username, game
            // id and platform in the query.
            String url = HttpConstant.BASE_URL + HttpConstant.COMBINE_LOGOUT_STEP;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(url)
                    .append("?access-token=")
                    .append(LoginControlInfo.getInstance().getToken())
                    .append("&username=")
                    .append(LoginControlInfo.getInstance().getUsername())
                    .append("&game_id=")
                    .append(GameInfo.getInstance().getGame_id())
                    .append("&platform=")
                    .append("3");
            new W43FullScreenWebDialog(AppInfo.getInstance().getActivity(), stringBuilder.toString(), true, W43Constant.ACCOUNT_CLOSING).show();
            ((W43AccountCenterActivity) getActivity()).finishActivity();
        }
        if (id == W43Constant.ACCOUNT_UPDATE) {
            // The listener closes the account center only when an update is found; otherwise it
            // shows a toast and the center stays open.
            ServerApi.getInstance().updateVersion((W43AccountCenterActivity) getActivity(),
                    W43Constant.UPDATE_ACCOUNT, new ServerApi.OnUpdateVersionListener() {
                        @Override
                        public void onUpdateVersionCallback(boolean isUpdate) {
                            if (!isUpdate) {
                                ToastUtil.showLongToast("已是最新版本");
                            } else {
                                ((W43AccountCenterActivity) getActivity()).finishActivity();
                            }
                        }
                    });
        }
    }



    public void setData(String url) {
    }

    private void showImageDrawable(final CommonDialog.CommonBuilder builder) {
        int iconId = isAccept ? ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_select") :
                ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_unselect");
        // The img src is the drawable's numeric resource id, which imgGetterFromProject parses
        // back into a Drawable.
        builder.getTvContent().setText(Html.fromHtml("<img src=\"" + iconId + "\"/> 不接受任何电话和短信", imgGetterFromProject, null));
    }

    /**
     * Accepts only numeric sources, as produced by showImageDrawable; any other source makes
     * parseInt throw NumberFormatException.
     */
    Html.ImageGetter imgGetterFromProject = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable;
            int rId = Integer.parseInt(source);
            drawable = AppInfo.getInstance().getActivity().getResources().getDrawable(rId);
            // Bounds must be set or Html would draw the image with zero size. Both sides are dp2px
            // of 15.
            drawable.setBounds(0, 0, DisplayUtil.dp2px(AppInfo.getInstance().getActivity(), 15),
                    DisplayUtil.dp2px(AppInfo.getInstance().getActivity(), 15));
            return drawable;
        }
    };
}

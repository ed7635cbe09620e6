/*
 * Shows a payment dialog for one PayInfoEntity: it fetches the user's balance and vouchers, then
 * the enabled pay methods, and lists those methods in a grid. The calls run in a chain:
 * subOnCreate asks the presenter for available info, onAvailableInfo stores it and asks for pay
 * options, and onPayOption rebuilds payTypes, the list the adapter shares. Picking a channel
 * method orders it through the presenter, and onPayOrder sends the returned payload either into
 * the embedded WebView or straight to the Alipay or WeChat app through jump. Picking the currency
 * method instead reveals a password panel, and its confirm button starts a recharge with the
 * chosen voucher.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.NumberUtils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;
import com.obtazo.sdk.sdk_core.module.bean.PayTypeBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.pay.adapter.W43PayAdapter;
import com.obtazo.sdk.sdk_core.module.ui.pay.presenter.W43PayPresenter;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.ivew.IW43PayView;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class W43PayDialog extends BaseDialog<W43PayPresenter> implements IW43PayView, View.OnClickListener {

    private LinearLayout llChooseVouchers;
    private TextView tvChooseVouchers, tvConfirm, tvNoPay, tvVouchersNumber;
    /**
     * Payway of the last non-currency method picked. jumpToUrlPay reads it to decide whether to
     * parse redirect_url. It stays null until such a pick is made.
     */
    private String payType;
    private AvailableInfoBean.CanUseVouchersBean selectedVouchersBean;
    private CustomEditText etPayPwd;
    //渠道支付
    private GridView gvPay;
    private W43PayAdapter adapter;
    private TextView tvAmount;
    private TextView tvAccount;
    private LinearLayout llOfficialPay;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place,
     * followed by notifyDataSetChanged, rather than replaced.
     */
    private List<PayTypeBean> payTypes = new ArrayList<>();
    private PayInfoEntity payInfo;
    /**
     * Set in onAvailableInfo and may be null. onPayOption and the voucher click both depend on it
     * having arrived.
     */
    private AvailableInfoBean availableInfoBean;

    public W43PayDialog(Activity activity, PayInfoEntity payInfo) {
        super(activity);
        this.payInfo = payInfo;
    }

    @Override
    protected W43PayPresenter obtainPresenter() {
        return new W43PayPresenter(this);
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_pay";
    }

    @Override
    protected void subOnCreate() {
        // Views are bound before the request is sent, because its callbacks write into them.
        init();
        presenter.availableInfo(payInfo.amount);
    }

    private void init() {
        //设置标题
        ((TextView)findViewById(ResourceUtil.getId(mActivity,"w43_tv_title"))).setText("支付");
        //设置显示
        setVisibilityRight(View.VISIBLE);
        //点击右上角关闭
        getLlTitleRight().setOnClickListener(this);

        llOfficialPay = (LinearLayout) findViewById(ResourceUtil.getId(mActivity, "w43_ll_currency_pay"));
        // Stays hidden until the currency method is picked in the grid.
        llOfficialPay.setVisibility(View.GONE);//先隐藏
        tvAccount = (TextView)findViewById(ResourceUtil.getId(mActivity,"w43_tv_account"));
        tvAmount = (TextView)findViewById(ResourceUtil.getId(mActivity,"w43_tv_amount"));
        gvPay = (GridView)findViewById(ResourceUtil.getId(mActivity,"w43_gv_pay"));
        llChooseVouchers = (LinearLayout) findViewById(ResourceUtil.getId(mActivity, "w43_ll_choose_vouchers"));
        tvChooseVouchers = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_choose_vouchers"));
        this.tvVouchersNumber = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_vouchers_number"));
        etPayPwd = (CustomEditText) findViewById(ResourceUtil.getId(mActivity, "w43_et_pay_pwd"));
        tvConfirm = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm"));

        // Makes the grid single-choice: every entry is unchecked, then the tapped one is checked.
        // Currency pay only reveals the password panel and waits for confirm. Any other method
        // records payType and orders at once, and the result comes back through onPayOrder.
        adapter = new W43PayAdapter(mActivity, payTypes, new W43PayAdapter.IPayChoiceListener() {
            @Override
            public void click(int pos) {
                //下单过程中不响应切换
                if(!presenter.isPayOrdering){
                    for (int i = 0; i < payTypes.size(); i++) {
                        payTypes.get(i).setChoice(false);
                    }
                    payTypes.get(pos).setChoice(true);
                    adapter.notifyDataSetChanged();
                    if ("currency_pay".equals(payTypes.get(pos).getPayway())) {
                        llOfficialPay.setVisibility(View.VISIBLE);
                    } else {
                        llOfficialPay.setVisibility(View.GONE);
                        payType = payTypes.get(pos).getPayway();
                        presenter.payOrder(payInfo, payType);//获取对应的支付信息
                    }
                }
            }
        });
        gvPay.setAdapter(adapter);
        tvNoPay = (TextView)findViewById(ResourceUtil.getId(mActivity,"w43_tv_no_pay"));

        llChooseVouchers.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        etPayPwd.setHint("请输入支付密码");
        // The eye checkbox lives inside the custom edit text, so it is looked up from that view.
        // It starts unchecked, and the field's masking follows its checked state on every click.
        CheckBox cbPwd = (CheckBox)etPayPwd.findViewById(ResourceUtil.getId(mActivity,"w43_et_eye"));
        etPayPwd.showEyeCheckBox();
        cbPwd.setChecked(false);
        etPayPwd.setContentToPwd(cbPwd.isChecked());
        cbPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPayPwd.setContentToPwd(cbPwd.isChecked());
            }
        });
        //清除密码
        ImageView deletePwd = (ImageView) etPayPwd.findViewById(ResourceUtil.getId(mActivity, "w43_delete_text"));
        deletePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPayPwd.setContent("");
            }
        });
    }

    /**
     * 手机物理按键  （返回键）
     */
    @Override
    public void onBackPressed() {
        // Reuses the close button's click handler, so the back key and the close icon both reach
        // the dismiss in onClick.
        getLlTitleRight().callOnClick();
    }

    @Override
    public void show() {
        super.show();
        // Filled on each show rather than in init, so the current app name and username appear.
        // The app name is wrapped in a font tag and rendered with Html.fromHtml.
        String info = "<font color=\"#8AC3FE\">" + "【" + AppInfo.getInstance().getAppName() + "】" + "</font>"
                + " -" + LoginControlInfo.getInstance().getUsername();
        tvAccount.setText(Html.fromHtml(info));
        tvAmount.setText("¥ " + payInfo.amount);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 关闭dialog
     */
    @Override
    public void dismissMyDialog() {
        dismiss();
    }

    @Override
    public void onAvailableInfo(AvailableInfoBean dataBean) {
        this.availableInfoBean = dataBean;
        // Pay options are requested even when dataBean is null. onPayOption reads the bean stored
        // just above to decide whether to offer currency pay.
        presenter.payOption(payInfo.game_sid, payInfo.amount);//获取支持的游戏支付列表
        // Counts only vouchers with status 0; for statuses 0, 1, 0 the label reads "2张可用". With an
        // empty voucher list the label keeps its layout text.
        if (availableInfoBean != null && availableInfoBean.getCan_use_vouchers().size() != 0) {
            List<AvailableInfoBean.CanUseVouchersBean> list = new ArrayList<>();
            for (int i = 0; i < availableInfoBean.getCan_use_vouchers().size(); i++) {
                if (availableInfoBean.getCan_use_vouchers().get(i).getStatus() == 0) {
                    list.add(availableInfoBean.getCan_use_vouchers().get(i));
                }
            }
            tvVouchersNumber.setText(list.size() + "张可用");
        }
    }

    //游戏内充值
    @Override
    public void onGameRecharge(int code) {
        // Only code 200 closes the dialog; any other code leaves it open for another try.
        if (code == 200) {
            dismiss();
        }
    }
    @Override
    public void onPayOption(List<String> payWays) {
        // Currency pay is appended to the server's list only when the stored bean reports a
        // nonzero can_use_currency.
        if (payWays != null && availableInfoBean != null && availableInfoBean.getCan_use_currency() != 0) {//拥有币
            payWays.add("currency_pay");
        }
        if(payWays!=null){
            payTypes.clear();
            for (int i = 0; i < payWays.size(); i++) {
                // Only entries containing alipay, wechat or currency_pay become grid items; any
                // other payway is dropped. The currency entry carries the formatted balance, or
                // 剩余:0.00 when user_currency is null.
                if (payWays.get(i).contains("alipay") || payWays.get(i).contains("wechat")) {//支付宝和微信
                    payTypes.add(new PayTypeBean(payWays.get(i)));
                }else if (payWays.get(i).contains("currency_pay")) {
                    String discount = "剩余:0.00";
                    if (availableInfoBean.getUser_currency() != null) {
                        discount = "剩余:" + NumberUtils.format(availableInfoBean.getUser_currency().getBalance());
                    }
                    payTypes.add(new PayTypeBean("currency_pay", discount));
                }
            }
            adapter.notifyDataSetChanged();
            gvPay.setVisibility(View.VISIBLE);
            tvNoPay.setVisibility(View.GONE);
        } else {
            gvPay.setVisibility(View.GONE);
            tvNoPay.setVisibility(View.VISIBLE);
            tvNoPay.setText("暂未开通任何的支付方式!");
        }
        //设置对齐
        int width = Math.min(DisplayUtil.getScreenWidthAndHeight()[0], DisplayUtil.getScreenWidthAndHeight()[1]) - DisplayUtil.dp2px(mActivity, 25) * 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gvPay.getLayoutParams();
        if (payTypes.size() < 2) {
            params.width = width / 3;
            gvPay.setLayoutParams(params);
            gvPay.setNumColumns(1);
        } else if (payTypes.size() < 3) {
            params.width = width * 2 / 3;
            gvPay.setLayoutParams(params);
            gvPay.setNumColumns(2);
        } else {
            gvPay.setNumColumns(3);
        }
    }
    /**
     * 获取不同渠道支付信息
     * @param payUrl
     */
    @Override
    public void onPayOrder(String payUrl) {
        // Null or empty payloads are ignored. The prefix tests use the trimmed text, but jump
        // receives the payload untrimmed.
        if (!TextUtils.isEmpty(payUrl)) {
            if (payUrl.trim().startsWith("http")) {
                jumpToUrlPay(payUrl);//跳转到h5页面，然后弹起第三方APP支付
            } else if (payUrl.trim().startsWith("<form")) {
                jumpToDataWithBaseURLPay(payUrl); //跳转到H5表单然后自动请求
            } else {
                jump(payUrl);//这个是自动跳转
            }
        }
    }

    //在WebView中加载支付链接
    public void jumpToUrlPay(final String mPayUrl) {
        // Runs on the UI thread of the activity held by AppInfo, where WebView calls have to be
        // made.
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化
                String redirectUrl = "";
                /**
                 * 微信h5 web支付处理
                 */
                if ("tw_pay_wechat".equals(payType)) {
                    //解析支付链接参数，取出redirect_url
                    try {
                        URL urlObj = new URL(mPayUrl);
                        String[] pairs = urlObj.getQuery().split("&");
                        Map<String, String> params = new HashMap<>();
                        for (String pair : pairs) {
                            int equalsIndex = pair.indexOf("=");
                            String key = URLDecoder.decode(pair.substring(0, equalsIndex), "UTF-8");
                            String value = URLDecoder.decode(pair.substring(equalsIndex + 1), "UTF-8");
                            params.put(key, value);
                        }

                        redirectUrl = params.get("redirect_url");
                        L.i(L.TAG, redirectUrl);
                        if (!TextUtils.isEmpty(redirectUrl)) {
                            redirectUrl = redirectUrl.trim();
                            if (!redirectUrl.startsWith("http")) {
                                redirectUrl = "https://" + redirectUrl;
                            }
                            if (redirectUrl.endsWith("://")) {
                                redirectUrl = redirectUrl.substring(0, redirectUrl.length() - 3);
                            }
                            L.i(L.TAG, redirectUrl);
                        }
                    } catch (Exception e) {
                        L.e(L.TAG, e.getMessage());
                        e.printStackTrace();
                    }
                }

                showLoading("加载中...", true);
                final WebView webView = (WebView) findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
                ConfigWebSetting.configWebView(webView);
                // Every navigation is taken over and returns true. http URLs reload in this same
                // WebView, which is hidden behind the loading indicator once an alipay.com URL
                // comes up. Other schemes go to jump, which acts only on Alipay and WeChat
                // schemes.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        hideLoading();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        L.i(L.TAG, "h5 pay url :" + url);
                        if (url.trim().startsWith("http")) {

                            if(url.contains("alipay.com")){
                                showLoading("加载中...", true);
                                webView.setVisibility(View.GONE);
                            }

                            view.loadUrl(url);
                        } else {
                             jump(url);
                        }
                        return true;
                    }
                });
                // The Referer is the decoded redirect_url when it is present; otherwise the SDK
                // parameter GAME_REFERER_URL decides, as handled below.
                Map<String, String> extraHeaders = new HashMap<>();


                if(!TextUtils.isEmpty(redirectUrl)){
                    extraHeaders.put("Referer", redirectUrl);
                }else{
                    //配置为"-1"时不带Referer，未配置时使用默认地址
                    String refererUrl = AppInfo.getInstance().getSDKParams().getString("GAME_REFERER_URL");
                    if(!"-1".equals(refererUrl))
                    {
                        if(TextUtils.isEmpty(refererUrl)){
                            refererUrl = HttpConstant.BASE_URL;
                        }
                        extraHeaders.put("Referer", refererUrl);
                    }
                }

                // The extra headers apply to this first request only. Later loads from
                // shouldOverrideUrlLoading use loadUrl(url) without them.
                webView.loadUrl(mPayUrl, extraHeaders);
            }
        });
    }

    //在WebView中加载支付表单
    public void jumpToDataWithBaseURLPay(final String mPayUrl) {
        // The loading indicator and the WebView lookup run on the caller's thread, before the rest
        // is posted to the UI thread.
        showLoading("加载中...", true);
        final WebView webView = (WebView) findViewById(ResourceUtil.getId(mActivity, "w43_webview"));
        AppInfo.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //以utf-8编码加载HTML表单
                webView.loadDataWithBaseURL(null, mPayUrl, "text/html", "utf-8", null);
                ConfigWebSetting.configWebView(webView);

                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        showLoading("加载中...", true);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        hideLoading();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        L.i(L.TAG, "h5 pay DataWithBaseURL :" + url);
                        if (url.trim().startsWith("http")) {

                            if(url.contains("alipay.com")){
                                showLoading("加载中...", true);
                                webView.setVisibility(View.GONE);
                            }

                            view.loadUrl(url);
                        } else {
                            // A scheme URL returns true without any page load, so onPageFinished
                            // never runs for it. Loading is therefore hidden here before the
                            // hand-off.
                            hideLoading();
                            jump(url);
                        }
                        return true;
                    }
                });
            }
        });
    }

    private void jump(String url) {
        if (url.startsWith("alipays://") || url.startsWith("alipay://")) {//唤起支付宝
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                L.i("W43Log: " + e.toString());
                ToastUtil.showLongToastSafe("请安装支付宝后再重试！");
                dismiss();
            }
        } else if (url.contains("weixin://")) {//唤起微信
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mActivity.startActivity(intent);
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                L.i("W43Log: " + e.toString());
                ToastUtil.showLongToastSafe("请安装微信后再重试！");
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity,"w43_ll_title_right")) {
            dismiss();
        }
        if (id == ResourceUtil.getId(mActivity,"w43_ll_choose_vouchers") && availableInfoBean != null) {
            // This needs availableInfoBean from onAvailableInfo, so a tap before it arrives, or after
            // it failed, does nothing. A null pick means no voucher and is later passed as null to
            // gameRecharge.
            new W43ChooseVouchersDialog(mActivity, availableInfoBean.getCan_use_vouchers(), new W43ChooseVouchersDialog.OnChooseVouchersListener() {
                @Override
                public void onChooseVouchersListener(AvailableInfoBean.CanUseVouchersBean bean) {
                    selectedVouchersBean = bean;
                    tvChooseVouchers.setText(selectedVouchersBean != null ? selectedVouchersBean.getVoucher_name() : "不使用代金券");
                }
            }).show();
        }

        if (id == ResourceUtil.getId(mActivity,"w43_tv_confirm")) {//币充值
            // Confirm acts only when ValidatorUtil accepts the entered password. The request then
            // carries that password, the order info and the voucher pick, and a 200 reply in
            // onGameRecharge closes the dialog.
            if (ValidatorUtil.checkEnterPaymentPwd(etPayPwd.getContent())) {
                // 支付密码校验通过后发起充值
                presenter.gameRecharge(etPayPwd.getContent(),payInfo,selectedVouchersBean);
            }
        }
    }
}

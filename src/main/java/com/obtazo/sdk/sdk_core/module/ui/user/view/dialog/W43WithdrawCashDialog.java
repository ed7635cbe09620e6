/*
 * Withdrawal dialog backed by W43WithdrawCashPresenter. subOnCreate shows the balance from the
 * RedPacketDataBean and asks the presenter for the amount choices. onRedBagCashSuccess turns each
 * entry into a clickable item in llFlow. Clicking an item stores its amount and marks it selected.
 * Confirm sends that amount once ValidatorUtil.checkWithdrawCash accepts it, and success notifies
 * the caller's listener before dismissing.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ValidatorUtil;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.W43WithdrawCashPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43WithdrawCashView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 红包提现：显示钱包余额，列出可提现金额（金额 -> 显示文字），选一项后提交。
 */
public class W43WithdrawCashDialog extends BaseDialog<W43WithdrawCashPresenter> implements IW43WithdrawCashView, View.OnClickListener {
    private RedPacketDataBean data;
    private IWithdrawCashListener listener;
    private LinearLayout llFlow;
    /**
     * Key of the chosen item; stays null until an item is clicked.
     */
    private String money;

    public W43WithdrawCashDialog(Activity activity, RedPacketDataBean data, IWithdrawCashListener listener) {
        super(activity);
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_withdraw_cash";
    }

    @Override
    protected W43WithdrawCashPresenter obtainPresenter() {
        return new W43WithdrawCashPresenter(this);
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("提现");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);
        TextView tvBalance = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_hint1"));
        // The balance is wrapped in an HTML font tag, so only the number is coloured.
        tvBalance.setText(Html.fromHtml("我的钱包: <font color=\"#0DE01B\">" + data.getBalance() + "</font>元"));
        llFlow = (LinearLayout) findViewById(ResourceUtil.getId(mActivity, "w43_flow"));
        findViewById(ResourceUtil.getId(mActivity, "w43_tv_confirm")).setOnClickListener(this);
        presenter.redBagCash();
    }

    @Override
    public void onRedBagCashSuccess(LinkedHashMap<String, String> mapListBean) {
        // Cleared first, so a repeated result replaces the items instead of adding to them.
        llFlow.removeAllViews();
        for (Map.Entry<String, String> entry : mapListBean.entrySet()) {
            View item = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, "w43_item_withdraw_cash"), llFlow, false);
            TextView tvCash = (TextView) item.findViewById(ResourceUtil.getId(mActivity, "w43_tv_cash"));
            tvCash.setText(entry.getValue());
            // The key is what gets submitted, and the value only labels the item. Example: the
            // entry 10→10元 shows 10元 and submits 10.
            item.setTag(entry.getKey());
            item.setOnClickListener(this);
            llFlow.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_right")) {
            dismiss();
        } else if (id == ResourceUtil.getId(mActivity, "w43_rl_withdraw_cash")) {
            money = (String) v.getTag();
            // Only the clicked child stays selected; every other item is deselected.
            for (int i = 0; i < llFlow.getChildCount(); i++) {
                llFlow.getChildAt(i).setSelected(llFlow.getChildAt(i) == v);
            }
        } else if (id == ResourceUtil.getId(mActivity, "w43_tv_confirm")) {
            if (ValidatorUtil.checkWithdrawCash(money)) {
                presenter.withdrawCash(money);
            }
        }
    }

    @Override
    public void onWithdrawCashSuccess() {
        // The caller learns of the success before the dialog closes. listener must be non-null.
        listener.onWithdrawCashSuccess();
        dismiss();
    }

    public interface IWithdrawCashListener {
        void onWithdrawCashSuccess();
    }
}

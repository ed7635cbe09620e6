/*
 * Dialog listing the vouchers that can be used, with each voucher's chosen flag stored on the
 * shared list entries. Tapping a voucher makes it the only chosen one, passes it to the listener
 * and closes the dialog. The right title button passes null, clears every flag and closes. The
 * left title button and Back just close the dialog without notifying. A null or empty list shows
 * the no-data text in place of the list.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;
import com.obtazo.sdk.sdk_core.module.ui.pay.adapter.W43ChooseVouchersAdapter;
import com.obtazo.sdk.sdk_core.module.ui.pay.presenter.W43PayPresenter;

import java.util.List;

public class W43ChooseVouchersDialog extends BaseDialog implements View.OnClickListener{
    private List<AvailableInfoBean.CanUseVouchersBean> canUseVouchersList;//代金券列表
    private OnChooseVouchersListener listener;
    private ListView lv;
    private TextView noData;
    private W43ChooseVouchersAdapter adapter;

    public W43ChooseVouchersDialog(Activity activity, List<AvailableInfoBean.CanUseVouchersBean> canUseVouchersList, OnChooseVouchersListener listener) {
        super(activity, ResourceUtil.getStyleId(activity, "w43_activity_dialog_theme_DimEnabled"));
        this.canUseVouchersList = canUseVouchersList;
        this.listener = listener;
    }

    /**
     * No presenter is needed here; choices reach the caller only through the listener.
     */
    @Override
    protected W43PayPresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_choose_voucher";
    }

    @Override
    protected void subOnCreate() {
        init();
    }

    private void init(){
        TextView title = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_title"));
        TextView tvTitleRight = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_title_right"));
        lv = (ListView) findViewById(ResourceUtil.getId(mActivity, "w43_lv"));
        noData = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_no_data"));
        title.setText("选择代金券");
        tvTitleRight.setText("不使用代金券");
        setVisibilityLeft(View.VISIBLE);
        getLLTitleLeft().setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);

        // The adapter holds the same list instance, so flipping choice flags here and calling
        // notifyDataSetChanged redraws the marks.
        adapter = new W43ChooseVouchersAdapter(mActivity, canUseVouchersList, new W43ChooseVouchersAdapter.IChooseVouchersListener() {
            @Override
            public void click(int pos) {
                // Every flag is cleared before the picked one is set, so at most one voucher is
                // chosen; for example, picking position 2 after position 0 leaves only 2 marked.
                for (int i = 0; i < canUseVouchersList.size(); i++) {
                    canUseVouchersList.get(i).setChoice(false);
                }
                canUseVouchersList.get(pos).setChoice(true);
                adapter.notifyDataSetChanged();
                // The listener is optional; the flags are updated and the dialog closes either
                // way.
                if (listener!=null) {
                    listener.onChooseVouchersListener(canUseVouchersList.get(pos));
                }
                dismiss();
            }
        });
        lv.setAdapter(adapter);

        // The list is shown by default and swapped for the no-data text when the list is null or
        // has no entries.
        lv.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        if (canUseVouchersList==null || canUseVouchersList.size()==0) {
            noData.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the left title button's click, so it closes the dialog without
        // calling the listener.
        getLLTitleLeft().callOnClick();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by comparing against ids resolved by resource name at runtime.
        int id = v.getId();
        // Left title button: a plain dismiss with no callback, which keeps the earlier choice
        // flags as they are.
        if (id == ResourceUtil.getId(mActivity, "w43_ll_title_left")) {
            dismiss();
        }
        // Null tells the listener that no voucher is used; the flags are then cleared so the
        // shared list shows none chosen.
        if (id == ResourceUtil.getId(mActivity, "w43_tv_title_right")) {
            if (listener!=null) {
                listener.onChooseVouchersListener(null);
            }
            if (canUseVouchersList != null) {
                for (int i = 0; i < canUseVouchersList.size(); i++) {
                    canUseVouchersList.get(i).setChoice(false);
                }
            }
            adapter.notifyDataSetChanged();
            dismiss();
        }
    }


    public interface OnChooseVouchersListener{
        /**
         * @param canUseVoucherInfo 选择之后的代金券信息，当点击不使用代金券事件触发时，此处传null
         */
        void onChooseVouchersListener(AvailableInfoBean.CanUseVouchersBean canUseVoucherInfo);
    }

}

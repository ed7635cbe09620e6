/*
 * Binds the vouchers the payer can use to rows showing face value, spend condition, name, validity
 * and status. Row taps go by position to an IChooseVouchersListener. Rows are reused through
 * ViewHolder. The context sits in a static field that ViewHolder reads, so every adapter and
 * holder uses the context of the most recently constructed adapter. Selection is read from each
 * bean's isChoice flag.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;

import java.util.List;

/**
 * 选择代金券
 */
public class W43ChooseVouchersAdapter extends BaseAdapter {
    private List<AvailableInfoBean.CanUseVouchersBean> canUseVouchersList;//代金券列表
    /**
     * Static so the static ViewHolder can resolve resource ids; each new adapter overwrites it for
     * all instances.
     */
    private static Context context;//上下文

    private IChooseVouchersListener listener;//监听

    public W43ChooseVouchersAdapter(Context context, List<AvailableInfoBean.CanUseVouchersBean> canUseVouchersList, IChooseVouchersListener listener) {
        this.listener = listener;
        W43ChooseVouchersAdapter.context = context;
        this.canUseVouchersList = canUseVouchersList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return canUseVouchersList == null ? 0 : canUseVouchersList.size();
    }

    @Override
    public Object getItem(int position) {
        return canUseVouchersList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no view is offered for reuse; the holder travels in the view
        // tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "w43_item_choose_voucher"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AvailableInfoBean.CanUseVouchersBean canUseVouchers = canUseVouchersList.get(position);

        // The selected or unselected background is set first; statuses 1 to 4 below overwrite it
        // with the disabled background.
        holder.rl.setBackgroundResource(canUseVouchers.isChoice() ?
                ResourceUtil.getDrawableId(context, "w43_choose_voucher_check_bg") : ResourceUtil.getDrawableId(context, "w43_choose_voucher_uncheck_bg"));
        //0=未使用，1=使用中，2=已使用，3=已失效，4=限制使用

        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(position);
                }
            }
        });
        // Must follow setOnClickListener, which makes the view clickable again. Only status 0 rows
        // accept taps; the rest keep a listener that never fires.
        holder.rl.setClickable(canUseVouchers.getStatus() == 0);


        // Type 1 is a fixed reduction: amount 100 with discount 10 reads ¥10 and 满100减10.
        if (canUseVouchers.getType() == 1) {
            //减免
            holder.tvDiscount.setText("¥" + canUseVouchers.getDiscount());
            holder.tvDescription.setText("满" + canUseVouchers.getAmount() + "减" + canUseVouchers.getDiscount());
        } else if (canUseVouchers.getType() == 2) {
            //折扣 直接乘 10
            float discount = Float.parseFloat(canUseVouchers.getDiscount()) * 10;
            // The rate is parsed as a float and scaled by ten, so a discount of 0.5 reads 5.0折 and
            // 满{amount}打5.0折; a non-numeric discount throws NumberFormatException out of getView.
            holder.tvDiscount.setText(discount + "折");
            holder.tvDescription.setText("满" + canUseVouchers.getAmount() + "打" + discount + "折");
        }
        holder.tvVoucherName.setText(canUseVouchers.getVoucher_name());
        holder.tvUseTime.setText("有效期" + canUseVouchers.getUse_start_at() + "-" + canUseVouchers.getUse_end_at());
        //0=未使用，1=使用中，2=已使用，3=已失效，4=限制使用
        holder.tvStatus.setText("");
        // The status label was just cleared so a reused row with status 0 shows none; each later
        // status sets the disabled background and its own label.
        if (canUseVouchers.getStatus() == 1) {
            //使用中
            holder.rl.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_choose_voucher_dis_bg"));
            holder.tvStatus.setText("使用中");
        } else if (canUseVouchers.getStatus() == 2) {
            //已使用
            holder.rl.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_choose_voucher_dis_bg"));
            holder.tvStatus.setText("已使用");
        } else if (canUseVouchers.getStatus() == 3) {
            //已失效
            holder.rl.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_choose_voucher_dis_bg"));
            holder.tvStatus.setText("已失效");
        } else if (canUseVouchers.getStatus() == 4) {
            //限制使用
            holder.rl.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_choose_voucher_dis_bg"));
            holder.tvStatus.setText("限制使用");
        }

        return convertView;
    }

    /**
     * 内部类
     */
    static class ViewHolder {
        RelativeLayout rl;//整体根布局
        TextView tvDiscount;//代金券面值
        TextView tvDescription;//代金券说明
        TextView tvVoucherName;//代金券名称
        TextView tvUseTime;//使用期限
        TextView tvStatus;//使用状态

        /**
         * Looks up each child once by resource name using the shared static context.
         */
        public ViewHolder(View itemView) {
            rl = itemView.findViewById(ResourceUtil.getId(context, "w43_rl"));
            tvDiscount = itemView.findViewById(ResourceUtil.getId(context, "w43_tv_discount"));
            tvDescription = itemView.findViewById(ResourceUtil.getId(context, "w43_tv_description"));
            tvVoucherName = itemView.findViewById(ResourceUtil.getId(context, "w43_tv_voucher_name"));
            tvUseTime = itemView.findViewById(ResourceUtil.getId(context, "w43_tv_use_time"));
            tvStatus = itemView.findViewById(ResourceUtil.getId(context, "w43_tv_status"));
        }
    }

    /**
     * 监听接口
     */
    public interface IChooseVouchersListener {
        /**
         * 选择代金券
         *
         * @param position int
         */
        void click(int position);
    }


}

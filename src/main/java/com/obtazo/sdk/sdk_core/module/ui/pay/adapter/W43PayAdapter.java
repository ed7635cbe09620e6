/*
 * Binds the available payment methods to rows and reports taps by position to an
 * IPayChoiceListener. Each row's name, icon, background, check tint and optional discount are
 * chosen by a substring of the bean's payway. Its check mark shows when the bean's isChoice flag
 * is set. The context is a static field that every ViewHolder reads, so all of them use the
 * context of the latest constructed adapter.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.PayTypeBean;

import java.util.List;

/**
 * 充值Adapter
 */
public class W43PayAdapter extends BaseAdapter {
    private List<PayTypeBean> payTypes;//支付类型集合
    /**
     * Static so the static ViewHolder can resolve ids; constructing another adapter replaces it
     * for every instance.
     */
    private static Context context;//上下文

    private IPayChoiceListener listener;//选择监听

    public W43PayAdapter(Context context, List<PayTypeBean> payTypes, IPayChoiceListener listener) {
        this.listener = listener;
        W43PayAdapter.context = context;
        this.payTypes = payTypes;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when there is no row to reuse, and keeps the holder in the view tag for
        // later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "w43_item_pay"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayTypeBean payType = payTypes.get(position);

        // INVISIBLE rather than GONE keeps the check area's space in the row layout.
        holder.flChoice.setVisibility(payType.isChoice() ? View.VISIBLE : View.INVISIBLE);

        // Set again on every bind so a reused row reports its current position.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(position);
                }
            }
        });

        // Matched by substring in this order: a payway containing both "wechat" and "alipay" is
        // shown as WeChat. A recycled row drops the discount of the way it showed before.
        holder.tvPaywDiscount.setText("");
        if (payType.getPayway().contains("wechat")) {
            holder.tvPayName.setText("微信");
            holder.imageView.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "w43_ico_wechat")));
            holder.viewBg.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_pay_choice_bg1"));
            // The check icon is tinted with the colour of the matched method.
            holder.ivChoice.setColorFilter(Color.parseColor("#42B35C"));

        } else if (payType.getPayway().contains("alipay")) {
            holder.tvPayName.setText("支付宝");
            holder.imageView.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "w43_ico_alipay")));
            holder.viewBg.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_pay_choice_bg2"));
            holder.ivChoice.setColorFilter(Color.parseColor("#8AC3FE"));
        } else if (payType.getPayway().contains("currency_pay")) {
            holder.tvPayName.setText("平台支付");
            // Only platform payment shows a discount, taken as the bean gives it.
            holder.tvPaywDiscount.setText(payType.getDiscount());
            holder.imageView.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "w43_ico_customer_currency")));
            holder.viewBg.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_pay_choice_bg3"));
            holder.ivChoice.setColorFilter(Color.parseColor("#e98d36"));
        }

        return convertView;
    }

    /**
     * 内部类
     */
    static class ViewHolder {
        FrameLayout flRoot;//整体根布局
        ImageView imageView;//图标
        TextView tvPayName;//支付类型名称
        FrameLayout flChoice;//选择父布局
        View viewBg;//背景图

        TextView tvPaywDiscount;//折扣
        ImageView ivChoice;//选中图标

        /**
         * Resolves each child once by resource name with the static context; the holder then lives
         * in the row's tag.
         */
        public ViewHolder(View itemView) {
            flRoot = itemView.findViewById(ResourceUtil.getId(context, "w43_fl_root"));
            imageView = itemView.findViewById(ResourceUtil.getId(context, "w43_iv_pay"));
            tvPayName = itemView.findViewById(ResourceUtil.getId(context, "w43_tv_pay_name"));
            tvPaywDiscount = itemView.findViewById(ResourceUtil.getId(context, "w43_tv_pay_discount"));
            flChoice = itemView.findViewById(ResourceUtil.getId(context, "w43_fl_choice"));
            viewBg = itemView.findViewById(ResourceUtil.getId(context, "w43_view_bg"));

            ivChoice = itemView.findViewById(ResourceUtil.getId(context, "w43_iv_choice"));
        }
    }

    /**
     * 监听接口
     */
    public interface IPayChoiceListener {
        /**
         * 选择支付方式
         *
         * @param position int
         */
        void click(int position);
    }

}

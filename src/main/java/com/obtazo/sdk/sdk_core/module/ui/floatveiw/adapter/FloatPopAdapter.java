/*
 * Binds a list of CommonItemBean entries to rows of the floating menu popup, each row showing an
 * icon, a name and an optional badge. getView inflates the w43_item_float layout only for rows
 * that are not being recycled, keeps the child views in a ViewHolder stored as the row's tag, and
 * then fills them from the item at that position. Taps on a row's container go to the optional
 * OnClickListenerFloat along with the row position. The adapter keeps the caller's list reference
 * rather than a copy.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;

import java.util.List;

public class FloatPopAdapter extends BaseAdapter {

    private List<CommonItemBean> data;

    private Context mContext;

    public FloatPopAdapter(Context context, List<CommonItemBean> data) {
        this.mContext = context;
        this.data = data;
    }

    public FloatPopAdapter(Context mContext, List<CommonItemBean> data, OnClickListenerFloat listener) {
        this.mContext = mContext;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // particular item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "w43_item_float"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An icon id of 0 skips the call, leaving the image view's background as it was.
        if (data.get(position).getIcoId() != 0) {
            holder.ivFloat.setBackgroundResource(data.get(position).getIcoId());
        }
        holder.tvFloat.setText(data.get(position).getName());
        // The listener is replaced on every bind, so a recycled row reports its current position.
        // With the two-argument constructor the listener is null and taps do nothing.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickFloat(position);
                }
            }
        });
        // The badge is hidden first so that a recycled row does not keep a badge from its previous
        // item.
        holder.tvRemind.setVisibility(View.GONE);
        // Examples: remind 7 shows "7" in a 15x15 dp box; 42 shows "42" with 5 dp side and 1 dp
        // vertical padding; 150 shows "···" with 6 dp side padding.
        if (data.get(position).getRemind() > 0) {
            holder.tvRemind.setVisibility(View.VISIBLE);
            if (data.get(position).getRemind() <= 9) {
                holder.tvRemind.setText(data.get(position).getRemind() + "");
                holder.tvRemind.setWidth(DisplayUtil.dp2px(mContext, 15));
                holder.tvRemind.setHeight(DisplayUtil.dp2px(mContext, 15));
            } else if (data.get(position).getRemind() <= 99) {
                holder.tvRemind.setText(data.get(position).getRemind() + "");
                holder.tvRemind.setPadding(DisplayUtil.dp2px(mContext, 5), DisplayUtil.dp2px(mContext, 1), DisplayUtil.dp2px(mContext, 5), DisplayUtil.dp2px(mContext, 1));
            } else {
                holder.tvRemind.setText("···");
                holder.tvRemind.setPadding(DisplayUtil.dp2px(mContext, 6), DisplayUtil.dp2px(mContext, 1), DisplayUtil.dp2px(mContext, 6), DisplayUtil.dp2px(mContext, 1));
            }
            // This check runs after the count branches, so it overrides their size and text. It
            // only applies when remind is above zero.
            if (data.get(position).getId() == W43Constant.ROUND_GUIDE) {
                //id为5时只显示小圆点，不显示数字
                holder.tvRemind.setWidth(DisplayUtil.dp2px(mContext, 10));
                holder.tvRemind.setHeight(DisplayUtil.dp2px(mContext, 10));
                holder.tvRemind.setText("");
            }
        }
        return convertView;
    }

    /**
     * Resolves view ids by resource name through ResourceUtil at runtime, using the adapter's
     * context.
     */
    class ViewHolder {

        LinearLayout ll;

        ImageView ivFloat;

        TextView tvFloat;

        TextView tvRemind;

        public ViewHolder(View itemView) {

            ll = itemView.findViewById(ResourceUtil.getId(mContext, "w43_ll"));
            ivFloat = itemView.findViewById(ResourceUtil.getId(mContext, "w43_iv_float"));
            tvFloat = itemView.findViewById(ResourceUtil.getId(mContext, "w43_tv_float"));
            tvRemind = itemView.findViewById(ResourceUtil.getId(mContext, "w43_tv_remind"));
        }
    }

    /**
     * Only the three-argument constructor sets this field.
     */
    private OnClickListenerFloat listener;

    public interface OnClickListenerFloat {
        /**
         * Receives the adapter position of the tapped row.
         */
        void onClickFloat(int position);
    }
}

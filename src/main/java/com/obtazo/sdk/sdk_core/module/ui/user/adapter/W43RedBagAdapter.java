/*
 * ListView adapter for RedPacketListBean rows, recycling rows through a ViewHolder stored in the
 * view tag. getView shows the amount followed by "元" and then picks the hint and button by status.
 * Status 1 gets an orange, enabled button whose tap passes getRed_bag_id to the listener. Status 2
 * shows the received texts, and any other value shows the not-reached texts. Both of these get a
 * grey, disabled button with no handler.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;

import java.util.List;

/**
 * 红包列表。状态：0=未达成，1=可领取，2=已领取。只有可领取的红包响应点击，回调红包id。
 */
public class W43RedBagAdapter extends BaseAdapter {
    private Context context;
    private List<RedPacketListBean> list;
    private ListView listView;
    private IW43RedBagListener listener;

    public W43RedBagAdapter(Context context, List<RedPacketListBean> list, ListView listView, IW43RedBagListener listener) {
        this.context = context;
        this.list = list;
        this.listView = listView;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_red_bag"), null);
            holder = new ViewHolder();
            holder.tvHint = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_red_bag_hint"));
            holder.tvShow = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_red_bag_show"));
            holder.tvState = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_red_bag_state"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click handler captures this row's bean.
        final RedPacketListBean bean = list.get(position);
        // The amount is joined as getMoney returns it; for example, 5 shows "5元".
        holder.tvShow.setText(bean.getMoney() + "元");
        // Only status 1 gets a click handler.
        if (bean.getStatus() == 1) {
            holder.tvHint.setText("现金红包，可领取");
            holder.tvState.setText("领取");
            holder.tvState.setBackgroundColor(Color.parseColor("#ffab21"));
            holder.tvState.setEnabled(true);
            holder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(bean.getRed_bag_id());
                    }
                }
            });
        } else {
            // Only 2 reads as received. Status 0 or any other value, for example 3, shows "未达成".
            holder.tvHint.setText(bean.getStatus() == 2 ? "现金红包，已领取" : "现金红包，未达到领取条件");
            holder.tvState.setText(bean.getStatus() == 2 ? "已领取" : "未达成");
            holder.tvState.setBackgroundColor(Color.parseColor("#cccccc"));
            holder.tvState.setEnabled(false);
            // Clearing the handler keeps a recycled row from claiming a packet that belongs to a
            // different item.
            holder.tvState.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvHint;
        TextView tvShow;
        TextView tvState;
    }

    public interface IW43RedBagListener {
        void click(String strId);
    }
}

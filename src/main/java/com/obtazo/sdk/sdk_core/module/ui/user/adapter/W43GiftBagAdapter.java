/*
 * ListView adapter for gift entries held as JSONObjects, recycling rows through a ViewHolder
 * stored in the view tag. getView fills in the name, the content and the remaining count, plus the
 * gift code when there is one, and then sets the action button. Status 1 gets a grey, disabled
 * button with no click handler. Any other status gets an orange, enabled button that passes the
 * entry's "id" to the listener. All fields are read with opt methods, so a missing field shows as
 * empty text or 0.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 礼包列表。每项为服务器返回的礼包：id、name、content、num（剩余数量）、sn（礼包码）、status（1=已领取）。
 * 未领取的礼包点击“领取”回调礼包id。
 */
public class W43GiftBagAdapter extends BaseAdapter {
    private Context context;
    private List<JSONObject> list;
    private IW43GiftBagListener listener;

    public W43GiftBagAdapter(Context context, List<JSONObject> list, IW43GiftBagListener listener) {
        this.context = context;
        this.list = list;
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
        // The position is also the id, so ids change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_gift_bag"), null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_name"));
            holder.tvContent = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_content"));
            holder.tvNum = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_num"));
            holder.tvSn = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_sn"));
            holder.tvState = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_gift_bag_state"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener created below captures this row's entry.
        final JSONObject gift = list.get(position);
        holder.tvName.setText(gift.optString("name"));
        holder.tvContent.setText(gift.optString("content"));
        // optInt gives 0 when "num" is missing or not numeric, so such an entry shows "剩余: 0".
        holder.tvNum.setText("剩余: " + gift.optInt("num"));
        String sn = gift.optString("sn");
        // The code line is hidden when "sn" is missing or empty. Visibility is set in both
        // branches because a recycled row keeps its earlier state.
        if (TextUtils.isEmpty(sn)) {
            holder.tvSn.setVisibility(View.GONE);
        } else {
            holder.tvSn.setVisibility(View.VISIBLE);
            holder.tvSn.setText("礼包码: " + sn);
        }
        // Only 1 counts as already received. A status of 0, a missing status or any other value
        // shows the claim button.
        if (gift.optInt("status") == 1) {
            holder.tvState.setText("已领取");
            holder.tvState.setBackgroundColor(Color.parseColor("#cccccc"));
            holder.tvState.setEnabled(false);
            // Clearing the handler keeps a recycled row from holding a listener bound to a
            // different entry.
            holder.tvState.setOnClickListener(null);
        } else {
            holder.tvState.setText("领取");
            holder.tvState.setBackgroundColor(Color.parseColor("#ffab21"));
            holder.tvState.setEnabled(true);
            // A new handler is made on each bind, so it claims the entry shown now. A missing "id"
            // is passed as "".
            holder.tvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener was given, taps do nothing.
                    if (listener != null) {
                        listener.click(gift.optString("id"));
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView tvNum;
        TextView tvSn;
        TextView tvState;
    }

    public interface IW43GiftBagListener {
        void click(String giftBagId);
    }
}

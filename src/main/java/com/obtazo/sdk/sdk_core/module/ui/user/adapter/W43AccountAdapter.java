/*
 * ListView adapter that draws CommonItemBean rows from the w43_item_account layout and recycles
 * rows through a ViewHolder stored in the view tag. For each position, getView sets the icon, the
 * name parsed as HTML, and an action area chosen by the extra string. The list is held by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;

import java.util.List;

/**
 * 账号中心的账号列表。extra 为操作文字；"-1" 只显示箭头；空则不显示操作。
 * 名称可带 HTML（绑定、实名状态的颜色）。点击由列表的 OnItemClickListener 处理。
 */
public class W43AccountAdapter extends BaseAdapter {
    private Context context;
    private List<CommonItemBean> list;
    private ListView listView;

    public W43AccountAdapter(Context context, List<CommonItemBean> list, ListView listView) {
        this.context = context;
        this.list = list;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the ListView never asks for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout_* attributes on the item's root are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_account"), null);
            holder = new ViewHolder();
            holder.ivIco = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "w43_iv_ico"));
            holder.tvName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_name"));
            holder.tvSwitch = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_switch"));
            holder.ivRightBack = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "w43_iv_right_back"));
            // The tag stores the holder, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonItemBean bean = list.get(position);
        // An icon id of 0 means no icon.
        if (bean.getIcoId() != 0) {
            holder.ivIco.setImageResource(bean.getIcoId());
            holder.ivIco.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned with rows
            // that have icons.
            holder.ivIco.setVisibility(View.INVISIBLE);
        }
        // A null name is shown as empty text. Markup in the name, such as font colors, is rendered
        // as styled text.
        holder.tvName.setText(Html.fromHtml(bean.getName() == null ? "" : bean.getName()));

        String extra = bean.getExtra();
        // Every branch sets both views, because a recycled row may still carry another item's
        // state. For example, an empty extra hides both, "-1" shows only the arrow, and any other
        // text is shown together with the arrow.
        if (TextUtils.isEmpty(extra)) {
            holder.tvSwitch.setVisibility(View.GONE);
            holder.ivRightBack.setVisibility(View.GONE);
        } else if ("-1".equals(extra)) {
            holder.tvSwitch.setVisibility(View.GONE);
            holder.ivRightBack.setVisibility(View.VISIBLE);
        } else {
            holder.tvSwitch.setText(extra);
            holder.tvSwitch.setVisibility(View.VISIBLE);
            holder.ivRightBack.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIco;
        TextView tvName;
        TextView tvSwitch;
        ImageView ivRightBack;
    }
}

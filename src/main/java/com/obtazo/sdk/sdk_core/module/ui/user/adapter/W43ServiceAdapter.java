/*
 * GridView adapter for customer-service items, recycling cells through a ViewHolder stored in the
 * view tag. A cell whose id equals SERVICE_TIPS hides the icon and name and shows its text with
 * web addresses turned into links. Other cells show the icon and name. linkText runs Linkify and
 * then replaces each URLSpan with a MyURLSpan, so a tap goes to the listener set with
 * setMyURLSpanListener instead of opening the address.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;

import java.util.List;

/**
 * 客服中心。普通项显示图标和名称；说明项（SERVICE_TIPS）显示多行文字，其中的网址可点击，
 * 点击交给 MyURLSpanListener。
 */
public class W43ServiceAdapter extends BaseAdapter {
    private Context context;
    private List<CommonItemBean> list;
    private GridView gridView;
    /**
     * Optional. While it is null, taps on links do nothing.
     */
    private MyURLSpanListener myURLSpanListener;

    public W43ServiceAdapter(Context context, List<CommonItemBean> list, GridView gridView) {
        this.context = context;
        this.list = list;
        this.gridView = gridView;
    }

    public void setMyURLSpanListener(MyURLSpanListener listener) {
        this.myURLSpanListener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_service"), null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "w43_iv_icon"));
            holder.tvName = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_name"));
            holder.tvTipsContent = (TextView) convertView.findViewById(ResourceUtil.getId(context, "w43_tv_tips_content"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonItemBean bean = list.get(position);
        // Both branches set all three views' visibility, because a cell can be recycled between
        // tips and normal items.
        if (bean.getId() == W43Constant.SERVICE_TIPS) {
            holder.ivIcon.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.GONE);
            holder.tvTipsContent.setVisibility(View.VISIBLE);
            // The text is rebuilt on every bind, so each bind creates new spans.
            holder.tvTipsContent.setText(linkText(bean.getName()));
            // Without a LinkMovementMethod, the TextView does not pass taps to its spans.
            holder.tvTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.tvTipsContent.setVisibility(View.GONE);
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            // An icon id of 0 leaves the ImageView's current drawable unchanged.
            if (bean.getIcoId() != 0) {
                holder.ivIcon.setImageResource(bean.getIcoId());
            }
            holder.tvName.setText(bean.getName());
        }
        return convertView;
    }

    /**
     * Marks the web addresses in the text and swaps each plain URLSpan for a MyURLSpan.
     */
    private CharSequence linkText(String text) {
        // A null text becomes empty text, which gets no links.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Linkify adds one URLSpan over each web address it recognizes, so a text with two
        // addresses ends up with two spans.
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        // The array is a snapshot, so removing and adding spans inside the loop does not change
        // what is iterated.
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Start and end are read before removal, because once the span is detached
            // getSpanStart and getSpanEnd return -1.
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // The replacement covers the same range and keeps the URL that Linkify set.
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the link from growing over text inserted at its
            // edges.
            spannable.setSpan(new MyURLSpan(span.getURL()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A non-static inner class reads the adapter's listener when the tap happens, so a listener
     * set after binding still applies.
     */
    private class MyURLSpan extends URLSpan {

        MyURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // super.onClick is not called, so the address is not opened here; the listener decides
            // what happens.
            if (myURLSpanListener != null) {
                myURLSpanListener.onClick(getURL());
            }
        }
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvTipsContent;
    }

    public interface MyURLSpanListener {
        void onClick(String url);
    }
}

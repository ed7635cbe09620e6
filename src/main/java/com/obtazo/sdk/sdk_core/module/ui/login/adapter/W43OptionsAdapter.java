/*
 * Lists saved accounts from a JSONArray of objects that carry an account field, and reports row
 * taps and deletions to the listener. A deletion also drops the account from stored user data
 * through SpHelperUtil and removes it from the same array the caller passed in.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史账号下拉列表。点击一行回调 (position, 0)，删除一行回调 (position, 1)
 */
public class W43OptionsAdapter extends BaseAdapter {

    private Context mContext;
    private JSONArray datas;
    private OptionsSelectedListener listener;

    public W43OptionsAdapter(Context context, JSONArray datas, OptionsSelectedListener listener) {
        this.mContext = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // datas must be non-null; its length shrinks as rows are deleted.
        return datas.length();
    }

    @Override
    public Object getItem(int position) {
        return datas.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated once and reused through the ViewHolder tag; only the text and the
            // listeners are bound again.
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(mContext, "w43_item_option"), null);
            holder = new ViewHolder();
            holder.tvAccount = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "w43_tv_account"));
            holder.ivDel = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "w43_iv_del"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject jo = datas.optJSONObject(position);
        // An entry that is not an object shows an empty row, and deleting that row calls
        // removeUserInfo with an empty name.
        final String account = jo == null ? "" : jo.optString("account");
        holder.tvAccount.setText(account);
        // Listeners are set on every bind, so after notifyDataSetChanged each row's callbacks
        // carry its new position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.changeCallBack(position, 0);
            }
        });
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpHelperUtil.removeUserInfo(account);
                // Storage is cleared first, then the array, then the list refreshes; the callback
                // gets the removed row's old index, which now names the next entry or lies past
                // the end.
                datas.remove(position);
                notifyDataSetChanged();
                listener.changeCallBack(position, 1);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvAccount;
        ImageView ivDel;
    }

    public interface OptionsSelectedListener {
        void changeCallBack(int position, int action);
    }
}

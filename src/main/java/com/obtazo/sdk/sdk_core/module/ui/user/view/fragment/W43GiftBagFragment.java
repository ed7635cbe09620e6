/*
 * Gift-bag list screen that talks to its model directly instead of a presenter. Creation loads the
 * list, and the adapter's receive callback starts one receive request at a time. A single listener
 * handles both replies. The list reply refills the shared giftList in place and toggles the empty
 * view. The receive reply marks the gift received with its code, copies the code to the clipboard
 * and records the gift as seen. Recording updates the in-memory unseen gifts, then this account's
 * record in shared preferences, then the float ball's counts.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.user.adapter.W43GiftBagAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43GiftBagModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43GiftBagModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gift-bag tab. Lists the gift bags of the account and role; receiving one shows its code, copies it
 * to the clipboard and clears the gift from the float ball's reminder.
 */
public class W43GiftBagFragment extends BaseFragment {
    private TextView noData;
    private ListView lv;
    private W43GiftBagAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never replaced.
     */
    private List<JSONObject> giftList = new ArrayList<>();
    private W43GiftBagModel giftBagModel;
    /**
     * True while a receive request is out; further taps are ignored until the reply resets it.
     */
    private boolean isGiftBagFinish = false;

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_gift_bag";
    }

    @Override
    protected void subOnCreate(View view) {
        giftBagModel = new W43GiftBagModel();
        noData = (TextView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_no_data"));
        lv = (ListView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_lv"));
        adapter = new W43GiftBagAdapter(getActivity(), giftList, new W43GiftBagAdapter.IW43GiftBagListener() {
            @Override
            public void click(String giftBagId) {
                giftBagFinish(giftBagId);
            }
        });
        lv.setAdapter(adapter);
        giftBagList();
    }

    private void giftBagList() {
        showLoading();
        giftBagModel.mGiftBagList(listener);
    }

    private void giftBagFinish(String giftBagId) {
        // A second tap before the reply arrives is dropped, so a double tap sends one request.
        if (isGiftBagFinish) {
            return;
        }
        isGiftBagFinish = true;
        showLoading();
        giftBagModel.mGiftBagFinish(giftBagId, listener);
    }

    private IW43GiftBagModel.OnGiftBagListener listener = new IW43GiftBagModel.OnGiftBagListener() {
        @Override
        public void onGiftBagListCallback(int code, String msg, List<JSONObject> list) {
            hideLoading();
            // A failed reply is still applied: after the toast, its list replaces the current
            // items.
            if (code != 200) {
                showLongToast(msg);
            }
            giftList.clear();
            giftList.addAll(list);
            adapter.notifyDataSetChanged();
            noData.setVisibility(giftList.isEmpty() ? View.VISIBLE : View.GONE);
            lv.setVisibility(giftList.isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onGiftBagFinishCallback(int code, String msg, String giftBagId, String sn) {
            // Cleared before anything else, so a failed receive lets the user try again.
            isGiftBagFinish = false;
            hideLoading();
            if (code != 200) {
                showLongToast(msg);
                return;
            }
            // Every entry with a matching id is updated in place with status 1 and the returned
            // code, so the adapter redraws it as received.
            for (JSONObject gift : giftList) {
                if (giftBagId.equals(gift.optString("id"))) {
                    try {
                        gift.put("status", 1);
                        gift.put("sn", sn);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // The code is copied only when it is present and the fragment is still attached;
            // otherwise a plain success toast shows.
            if (!TextUtils.isEmpty(sn) && getActivity() != null) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(null, sn));
                }
                showLongToast("领取成功，礼包码已复制！");
            } else {
                showLongToast("领取成功！");
            }
            // Reached only after a successful receive, since a failure returned above.
            markGiftSeen(giftBagId);
        }
    };

    /**
     * Drops the gift from the unseen list, adds it to the local record of this account, then
     * refreshes the float ball's counts.
     */
    private void markGiftSeen(String giftBagId) {
        // The in-memory list of unseen gift ids; removing this id lowers the float ball's count
        // once it is refreshed.
        RemindStatBean.RemindStatData arrayOld = LoginControlInfo.getInstance().getArrayOld();
        if (arrayOld != null) {
            List<String> gifts = ArrayUtrils.asList(arrayOld.getGifts());
            gifts.remove(giftBagId);
            arrayOld.setGifts(ArrayUtrils.toArray(gifts));
        }
        String username = LoginControlInfo.getInstance().getUsername();
        String remindStat = "";
        JSONArray array = SpHelperUtil.obtainRemindStat();
        // The stored array holds one object per account; the loop does not stop at a match, so the
        // last entry for this username wins, and with no match remindStat stays empty.
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.optJSONObject(i);
            if (jo != null && jo.optString("account").equals(username)) {
                remindStat = jo.optString("remind_stat");
            }
        }
        RemindStatBean.RemindStatData arrayNew = GsonUtil.getInstance().toModel(remindStat, RemindStatBean.RemindStatData.class);
        // When the stored text does not parse to a record, a fresh one is used.
        if (arrayNew == null) {
            arrayNew = new RemindStatBean.RemindStatData();
        }
        List<String> localGifts = ArrayUtrils.asList(arrayNew.getGifts());
        localGifts.add(giftBagId);
        // Duplicates are removed before saving, so receiving the same gift twice keeps one entry.
        arrayNew.setGifts(ArrayUtrils.toArray(ArrayUtrils.removeRepeat(localGifts)));
        SpHelperUtil.saveRemindStat(username, GsonUtil.getInstance().toJson(arrayNew));

        // Called last so the float ball reads the updated in-memory and stored data.
        FloatManager.getInstance().updateRemindStatData();
    }

    @Override
    public void onDestroyFragment() {
        super.onDestroyFragment();
        // Releases the model once and nulls it, so a repeated call does nothing.
        if (giftBagModel != null) {
            giftBagModel.onDestroyMode();
            giftBagModel = null;
        }
    }
}

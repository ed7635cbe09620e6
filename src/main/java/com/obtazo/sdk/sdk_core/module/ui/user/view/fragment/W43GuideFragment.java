/*
 * Guide screen that opens the configured guide page in a WebView, with the login token and game id
 * added as query parameters, then marks every pending guide as seen. Marking merges the in-memory
 * unseen guide ids into this account's stored record, clears the in-memory list and refreshes the
 * float ball. The guide reminder therefore ends the first time this screen opens.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.web.ConfigWebSetting;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Guide tab. Loads the configured guide URL with the user's token and game id. Opening it counts
 * every guide as seen, so the guide dot on the float ball goes away.
 */
public class W43GuideFragment extends BaseFragment {

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_account_webviwe";
    }

    @Override
    protected void subOnCreate(View view) {
        String url = ConfigInfo.getInstance().getGuide_url();
        // Picks the joiner by whether the URL already has a query: a base of page gets
        // ?access-token=…, while page?tab=1 gets &access-token=….
        String guideUrl = url + (url.contains("?") ? "&" : "?")
                + "access-token=" + LoginControlInfo.getInstance().getToken()
                + "&game_id=" + GameInfo.getInstance().getGame_id();
        WebView webView = (WebView) view.findViewById(ResourceUtil.getId(getActivity(), "w43_webview"));
        webView.requestFocus();
        // Settings are applied before loadUrl, so the page loads with JavaScript and DOM storage
        // already on.
        ConfigWebSetting.configWebView(webView);
        webView.loadUrl(guideUrl);

        markGuidesSeen();
    }

    /**
     * Moves the unseen guide ids into the local record of this account, then refreshes the float
     * ball's counts.
     */
    private void markGuidesSeen() {
        RemindStatBean.RemindStatData arrayOld = LoginControlInfo.getInstance().getArrayOld();
        // With nothing unseen it returns before reading or writing stored data.
        if (arrayOld == null || arrayOld.getGuides() == null || arrayOld.getGuides().length == 0) {
            return;
        }
        String username = LoginControlInfo.getInstance().getUsername();
        String remindStat = "";
        JSONArray array = SpHelperUtil.obtainRemindStat();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.optJSONObject(i);
            // The last matching entry for this username wins; no match leaves an empty string.
            if (jo != null && jo.optString("account").equals(username)) {
                remindStat = jo.optString("remind_stat");
            }
        }
        RemindStatBean.RemindStatData arrayNew = GsonUtil.getInstance().toModel(remindStat, RemindStatBean.RemindStatData.class);
        if (arrayNew == null) {
            arrayNew = new RemindStatBean.RemindStatData();
        }
        List<String> guides = ArrayUtrils.asList(arrayNew.getGuides());
        // Stored and unseen ids are joined, then deduplicated, so each id is kept once.
        guides.addAll(ArrayUtrils.asList(arrayOld.getGuides()));
        arrayNew.setGuides(ArrayUtrils.toArray(ArrayUtrils.removeRepeat(guides)));
        SpHelperUtil.saveRemindStat(username, GsonUtil.getInstance().toJson(arrayNew));

        // Cleared only after the merge has read the ids; clearing first would save nothing new.
        arrayOld.setGuides(new String[0]);
        FloatManager.getInstance().updateRemindStatData();
    }
}

/*
 * Connects the host SDK's lifecycle callbacks to the Toutiao AppLog, BDConvert and Hume libraries,
 * and mirrors each conversion event to the SDK's own server through ServerApi. The expected order
 * is onApplicationCreate, which reads config and decides isOpen, then initComplete, which starts
 * AppLog and sends the activation report, then the register, login, pay and resume/pause hooks.
 * Every hook does nothing while isOpen is false. One shared map carries the report fields from
 * call to call.
 */
package com.obtazo.component.toutiao;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADProxyAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoProxy extends ADProxyAdapter {

    /**
     * Set only by onApplicationCreate; it stays false when AD_TT_APPID is missing or empty.
     */
    private boolean isOpen;
    private boolean isLogEnable = false;
    public String ttAppId; //上报头条
    public String ttAppName;
    /**
     * Becomes true only after AppLog.init and its first onResume finish inside initComplete.
     */
    private boolean isStartApp = false;
    /**
     * Reused by every report. Keys set earlier stay for later reports, such as order_id and amount
     * after onPay. Before initComplete replaces it, the map has no app_id or app_name.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    public void onApplicationCreate() {
        isOpen = true;
        ttAppId = AppInfo.getInstance().getSDKParams().getString("AD_TT_APPID");
        ttAppName = AppInfo.getInstance().getSDKParams().getString("AD_TT_APPNAME");
        final String ttLog = AppInfo.getInstance().getSDKParams().getString("AD_TT_LOG");
        // Only the exact lowercase string "true" turns logging on; "TRUE" or "1" leave it off.
        if ("true".equals(ttLog)) {
            isLogEnable = true;
        }
        if (TextUtils.isEmpty(ttAppId)) {
            isOpen = false;
        }
        if (isOpen) {
            // Changes a global constant field, so other SDK code sees the Toutiao ad method once a
            // Toutiao app id is configured.
            W43Constant.W43_AD_TYPE = W43Constant.W43_AD_METHOD_JRTT;
        }
        L.i(L.TAG, "tt: isOpen = " + isOpen + ";  isLogEnable = " + isLogEnable);
    }

    @Override
    public void getThirdChannel() {
        if (isOpen) {
            String HUME_CHANNEL = HumeSDK.getChannel(AppInfo.getInstance().getApplication());
            final String HUME_VERSION = HumeSDK.getVersion();
            // Stores the channel that HumeSDK reads from the application so other SDK code can
            // fetch it from GameInfo.
            GameInfo.getInstance().setHume_channel(HUME_CHANNEL);
            L.i(L.TAG, "HUME_CHANNEL: " + HUME_CHANNEL + "    HUME_VERSION: " + HUME_VERSION);
        }
    }

    @Override
    public void initComplete() {
        if (isOpen) {
            try {
                L.i(L.TAG, "init ing");
                String channel = GameInfo.getInstance().getChannel();
                if (TextUtils.isEmpty(channel)) {
                    // InitConfig is always given a non-empty channel; for example, a null channel
                    // is reported as "Default".
                    channel = "Default";
                }
                L.i(L.TAG, "tt: Channel = " + channel);
                final InitConfig config = new InitConfig(ttAppId, channel);//appid和渠道号
                config.setUriConfig(0);
                config.setImeiEnable(false);//不采集imei
                config.setAutoTrackEnabled(true);//开启自动采集
                config.setLogEnable(isLogEnable);//按配置开启日志
                config.setEnablePlay(true);

                AppLog.setEncryptAndCompress(true);
                // BDConvert is bound to the AppLog instance before AppLog.init runs.
                BDConvert.getInstance().init(AppInfo.getInstance().getApplication(), AppLog.getInstance());

                AppLog.init(AppInfo.getInstance().getApplication(), config);
                // Called by hand for the activity that is already showing. Later calls come from
                // onResume, which checks isStartApp.
                AppLog.onResume(AppInfo.getInstance().getActivity());
                // If anything above throws, the catch below leaves isStartApp false, and onResume
                // will then skip AppLog.
                isStartApp = true;

                // Starts a new map, so report fields from earlier calls are dropped at activation.
                map = new HashMap<String, String>();
                map.put("app_id", ttAppId);
                map.put("app_name", ttAppName);
                map.put("type", W43Constant.W43_AD_TYPE_ACTIVATE);
                map.put("andset_id", getIdAndsetIntoJson(AppInfo.getInstance().getActivity()).toString());
                ServerApi.getInstance().sdkReport(map);

                L.i(L.TAG, "init success");
                L.i(L.TAG, "tt: AppId = " + ttAppId + "  ;AppName = "+ ttAppName + "  ;Channel = "+channel);
            } catch (Exception e) {
                L.i(L.TAG, "Init Exception: " + e.toString());
            }
        }
    }

    public JSONObject getIdAndsetIntoJson(Context context) {
        JSONObject info = new JSONObject();
        try {
            String andset_id = "";
            // Parsing runs only for a non-empty string. click_id_nature is copied only when
            // click_id is also present. Otherwise an empty JSON object is returned.
            if (!TextUtils.isEmpty(andset_id)) {
                JSONObject jsonobject = new JSONObject(andset_id);

                //点击id
                String click_id = jsonobject.optString("click_id");
                if (!TextUtils.isEmpty(click_id)){
                    info.put("click_id",click_id);

                    //自然流量点击id
                    String click_id_nature = jsonobject.optString("click_id_nature");
                    if (!TextUtils.isEmpty(click_id_nature))
                        info.put("click_id_nature",click_id_nature);
                }
            }
            return info;
        } catch (JSONException e) {
            // Bad JSON is rethrown unchecked, so callers without a catch, such as onPay, let it
            // propagate.
            throw new RuntimeException(e);
        }
    }

    //用户注册
    @Override
    public void onRegister(String type, boolean isRegister) {
        L.i(L.TAG, "Register ing");
        if (isOpen) {
            try {
                GameReportHelper.onEventRegister(type, isRegister);

                // Only type and andset_id are overwritten; app_id and app_name come from
                // initComplete's map.
                map.put("type", W43Constant.W43_AD_TYPE_REGISTER);
                map.put("andset_id",getIdAndsetIntoJson(AppInfo.getInstance().getActivity()).toString());
                ServerApi.getInstance().sdkReport(map);

                L.i(L.TAG, "Register success");
            } catch (Exception e) {
                e.printStackTrace();
                L.i(L.TAG, "Register Exception: " + e.toString());
            }
        }
    }

    //用户登录
    @Override
    public void onLogin(String userid) {
        L.i(L.TAG, "Login ing");
        if (isOpen) {
            try {
                //登录上报
                GameReportHelper.onEventLogin("", true);
                // Links later AppLog events to this user id after the login event is sent.
                AppLog.setUserUniqueID(userid);

                map.put("type", W43Constant.W43_AD_TYPE_LOGIN);
                map.put("andset_id", getIdAndsetIntoJson(AppInfo.getInstance().getActivity()).toString());
                ServerApi.getInstance().sdkReport(map);

                L.i(L.TAG, "Login success");
            } catch (Exception e) {
                e.printStackTrace();
                L.i(L.TAG, "Login Exception: " + e.toString());
            }
        }
    }

    @Override
    public void onPay(String order_num, float money) {
        L.i(L.TAG, "onPay money:"+money);
        if (isOpen) {
            // The amount is truncated to an int, so 6.99 is reported as 6, with a count of 1 and
            // currency "¥".
            GameReportHelper.onEventPurchase(null, null, null, 1, null, "¥",
                    true, (int) money);

            map.put("type", W43Constant.W43_AD_TYPE_PAY);
            map.put("order_id", order_num);
            // The server report keeps the float text, so 6.99 is sent as "6.99". This method has
            // no try/catch, so its exceptions reach the caller.
            map.put("amount", money + "");
            map.put("andset_id", getIdAndsetIntoJson(AppInfo.getInstance().getActivity()).toString());
            ServerApi.getInstance().sdkReport(map);
            L.i(L.TAG, "onPay = success");
        }
    }

    @Override
    public void onResume() {
        // Requires isStartApp so AppLog.onResume does not run before AppLog.init.
        if (isStartApp && isOpen) {
            L.i(L.TAG, "onResume");
            AppLog.onResume(AppInfo.getInstance().getActivity());
        }
    }

    @Override
    public void onPause() {
        // Unlike onResume, this does not check isStartApp, so it also runs when initialization did
        // not finish.
        if (isOpen) {
            AppLog.onPause(AppInfo.getInstance().getActivity());
        }
    }
}

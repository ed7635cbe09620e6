/*
 * Bridges JavaScript in the game page to the SDK. The page calls SDKMessage with a JSON string
 * holding "action" and "info", and the message is parsed on the UI thread and dispatched by
 * action. Actions cover login, logout, payment, role reporting, showing or hiding the float, and
 * ads. Role reports choose create, enter-server or level-up from info.type 1 to 3. Ad results are
 * relayed to the callback given at construction.
 */
package com.w43.h5game.web;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.W43AdVideoCallback;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

import org.json.JSONObject;

public class JsPlugin {

    /**
     * Receives every ad result that showAd's wrapper callbacks forward.
     */
    private W43AdVideoCallback callback;

    public JsPlugin(Activity mActivity, W43AdVideoCallback videoCallback) {
        this.mActivity = mActivity;
        this.callback = videoCallback;
    }

    /**
     * Used both to hop onto the UI thread and as the context for SDK calls.
     */
    private Activity mActivity;

    //js调用的方法
    @JavascriptInterface
    public void SDKMessage(final String json) {
        // WebView calls JavascriptInterface methods on a background thread, so all work is posted
        // to the UI thread; for example, {"action":"handleRole","info":{"type":2}} reaches
        // enterServer.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("js call android: " + json);
                    L.i(L.TAG, "js call android: " + json);
                    JSONObject jsonObj = new JSONObject(json);
                    // A missing action yields an empty string, which matches no branch, so unknown
                    // or absent actions are silently ignored.
                    String funcName = jsonObj.optString("action");
                    JSONObject info = jsonObj.optJSONObject("info");
                    if ("handleLogin".equals(funcName)) {
                        W43SDK.getInstance().doLogin(mActivity);
                    } else if ("handleLogout".equals(funcName)) {
                        W43SDK.getInstance().doLogout(mActivity);
                    } else if ("handleRecharge".equals(funcName)) {
                        pay(info);
                    } else if ("handleRole".equals(funcName)) {
                        // A missing type reads as 0 and matches no case, so nothing is reported.
                        int type = info.optInt("type");
                        switch (type) {
                            case 1:
                                createRole(info);
                                break;
                            case 2:
                                enterServer(info);
                                break;
                            case 3:
                                updateRole(info);
                                break;
                            default:
                                break;
                        }
                    } else if ("handleShow".equals(funcName)) {
                        // Here info is read as a boolean rather than an object; a missing or
                        // non-boolean value gives false and hides the float.
                        boolean isShow = jsonObj.optBoolean("info");
                        if (isShow) {
                            W43SDK.getInstance().showFloat(mActivity);
                        } else {
                            W43SDK.getInstance().hideFloat();
                        }
                    } else if ("fourThreeShowAd".equals(funcName)) {
                        showAd(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Missing keys become empty strings via optString; this builder is shared in form with
     * enterServer and updateRole, and only the RoleTypeEntity passed to subUserInfo differs.
     */
    public void createRole(JSONObject info) {
        SubRoleEntity.Builder builder = new SubRoleEntity.Builder()
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        W43SDK.getInstance().subUserInfo(RoleTypeEntity.REGISTER, builder.builder());
    }

    public void enterServer(JSONObject info) {
        SubRoleEntity.Builder builder = new SubRoleEntity.Builder()
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        W43SDK.getInstance().subUserInfo(RoleTypeEntity.LOGIN, builder.builder());
    }

    public void pay(JSONObject info) {
        PayInfoEntity.Builder builder = new PayInfoEntity.Builder();
        // Every field, amount included, is passed as the string the page sent, with absent keys
        // becoming empty strings.
        builder.setProduct_name(info.optString("product_name"))
                .setProduct_id(info.optString("product_id"))
                .setAmount(info.optString("amount"))
                .setExtra(info.optString("extra"))
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        W43SDK.getInstance().doPay(mActivity, builder.builder());
    }

    public void showAd(JSONObject info) {
        // Defaults to -1, so a missing type matches neither case and no ad is shown.
        int adType = info.optInt("type", -1);
        String videoId = info.optString("video_id");
        String extra = info.optString("extra");
        // The video id is checked before the type, so an empty id always shows the toast and
        // stops, whatever the type.
        if (TextUtils.isEmpty(videoId)) {
            ToastUtil.showLongToast("广告媒体Id不能为空");
            return;
        }
        switch (adType) {
            // Type 1 shows an interaction ad and type 2 a rewarded full-screen video; each wrapper
            // logs the result and forwards it unchanged to the constructor's callback.
            case 1:
                ServerApi.getInstance().showInteractionAd(videoId, extra, new W43AdVideoCallback() {
                    @Override
                    public void onAdVideoResult(int rewardAdType, String adId, String adStatus, String info) {
                        L.e(L.TAG, "adType " + rewardAdType + "   adStatus:" + adStatus + "   info:" + info);
                        callback.onAdVideoResult(rewardAdType, adId, adStatus, info);
                    }
                });
                break;
            case 2:
                ServerApi.getInstance().showRewardFullScreenVideoAd(videoId, extra, new W43AdVideoCallback() {
                    @Override
                    public void onAdVideoResult(int rewardAdType, String adId, String adStatus, String info) {
                        L.e(L.TAG, "adType " + rewardAdType + "   adStatus:" + adStatus + "   info:" + info);
                        callback.onAdVideoResult(rewardAdType, adId, adStatus, info);
                    }
                });
                break;
        }
    }

    public void updateRole(JSONObject info) {
        SubRoleEntity.Builder builder = new SubRoleEntity.Builder()
                .setGame_sid(info.optString("game_sid"))
                .setRole_id(info.optString("role_id"))
                .setRole_name(info.optString("role_name"))
                .setRole_level(info.optString("role_level"));
        // Type 3 role messages are reported as level-ups.
        W43SDK.getInstance().subUserInfo(RoleTypeEntity.LEVEL_UP, builder.builder());
    }
}

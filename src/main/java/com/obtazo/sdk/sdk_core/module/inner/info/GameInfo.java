/*
 * Holds the game's identity and works out its channel and sub channel for the SDK, through one
 * lazily created shared instance. The game id comes from the SDK params. The channel pair is split
 * from the stored channel string that matches W43Constant.W43_AD_TYPE; otherwise the META-INF
 * data, the Walle channel and the SDK params are tried in that order. All four channel setters
 * share one preference key, so the value stored last feeds each of them. Results stay cached in
 * the public fields once non-empty, so a setter called after a successful lookup does not change
 * them.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;

public class GameInfo {

    private static GameInfo gameInfo;

    /**
     * Creates the instance on the first call without locking; every later call returns that same
     * object.
     */
    public static GameInfo getInstance() {
        if (gameInfo == null) {
            gameInfo = new GameInfo();
        }
        return gameInfo;
    }

    /**
     * Recomputed on each call: the game counts as official when no supported plugins are
     * registered. The field only keeps the last result.
     */
    public boolean isOfficial() {
        if (PluginFactory.getInstance().getSupportedPlugins().size() == 0) {
            isOfficial = true;
        } else {
            isOfficial = false;
        }
        return isOfficial;
    }

    private boolean isOfficial;

    public String game_id;

    public String channel;

    public String sub_channel;

    private String hume_channel;

    private String reade_channel;

    private String turbo_channel;

    private String walle_channel;

    /**
     * Reads GAME_ID from the SDK params only while game_id is empty, so a value already written to
     * the public field is kept.
     */
    public String getGame_id() {
        SDKParams developInfo = AppInfo.getInstance().getSDKParams();
        if (TextUtils.isEmpty(game_id) && developInfo != null && developInfo.contains("GAME_ID")) {
            game_id = developInfo.getString("GAME_ID");
        }
        return game_id;
    }

    /**
     * Looks the channel up only while it is empty, so an empty result is tried again on the next
     * call. For the three ad methods the channel is the text before the first underscore:
     * "1001_25" gives "1001".
     */
    public String getChannel() {
        if (TextUtils.isEmpty(channel)) {
            switch (W43Constant.W43_AD_TYPE){
                case W43Constant.W43_AD_METHOD_JRTT:
                    if (!TextUtils.isEmpty(getHume_channel())) {
                        channel = getHume_channel().split("_")[0];
                    }
                    break;
                case W43Constant.W43_AD_METHOD_GDT:
                    if (!TextUtils.isEmpty(getReade_channel())) {
                        channel = getReade_channel().split("_")[0];
                    }
                    break;
                case W43Constant.W43_AD_METHOD_KS:
                    if (!TextUtils.isEmpty(getTurbo_channel())) {
                        channel = getTurbo_channel().split("_")[0];
                    }
                    break;
                default:
                    // A failed META-INF read leaves the channel empty so the later fallbacks still
                    // run. A non-empty Walle channel then overrides it, and CHANNEL from the SDK
                    // params is used last.
                    try {
                        channel = AssetsUtil.getMetaInf(AppInfo.getInstance().getApplication(), W43Constant.META_INF_GD).get("CHANNEL");
                    } catch (Exception e) {
                        channel = "";
                    }
                    if (!TextUtils.isEmpty(getWalle_channel())){
                        channel = getWalle_channel().split("_")[0];
                    }
                    if (TextUtils.isEmpty(channel)) {
                        channel = AppInfo.getInstance().getSDKParams().getString("CHANNEL");
                    }
                    break;
            }
        }
        return channel;
    }
    public String getSubChannel() {
        if (TextUtils.isEmpty(sub_channel)) {
            switch (W43Constant.W43_AD_TYPE){
                case W43Constant.W43_AD_METHOD_JRTT:
                    // Needs at least two underscore parts: "1001" alone leaves sub_channel unset,
                    // while "1001_25" gives "25".
                    if (!TextUtils.isEmpty(getHume_channel()) && getHume_channel().split("_").length > 1) {
                        sub_channel = getHume_channel().split("_")[1];
                    }
                    break;
                case W43Constant.W43_AD_METHOD_GDT:
                    if (!TextUtils.isEmpty(getReade_channel()) && getReade_channel().split("_").length > 1) {
                        sub_channel = getReade_channel().split("_")[1];
                    }
                    break;
                case W43Constant.W43_AD_METHOD_KS:
                    if (!TextUtils.isEmpty(getTurbo_channel()) && getTurbo_channel().split("_").length > 1) {
                        sub_channel = getTurbo_channel().split("_")[1];
                    }
                    break;
                default:
                    try {
                        sub_channel = AssetsUtil.getMetaInf(AppInfo.getInstance().getApplication(), W43Constant.META_INF_GD).get("SUB_CHANNEL");
                    } catch (Exception e) {
                        sub_channel = "";
                    }
                    if (!TextUtils.isEmpty(getWalle_channel()) && getWalle_channel().split("_").length > 1){
                        sub_channel = getWalle_channel().split("_")[1];
                    }
                    if (TextUtils.isEmpty(sub_channel)){
                        sub_channel = AppInfo.getInstance().getSDKParams().getString("SUB_CHANNEL");
                    }
                    break;
            }
        }
        return sub_channel;
    }
    public String getHume_channel() {
        return hume_channel;
    }

    /**
     * Saves a non-empty value under CHANNEL_NUMBER, then reads that key back, so an empty argument
     * still yields the last stored value. The key is shared with the other three setters, so after
     * setWalle_channel("88_3"), setHume_channel(null) gives "88_3". The argument is used only when
     * nothing is stored.
     */
    public void setHume_channel(String hume_channel) {
        if (!TextUtils.isEmpty(hume_channel)){
            SpHelperUtil.putString(SPConstantKey.CHANNEL_NUMBER,hume_channel);
        }
        this.hume_channel = SpHelperUtil.getString(SPConstantKey.CHANNEL_NUMBER,"");
        if (TextUtils.isEmpty(this.hume_channel)){
            this.hume_channel = hume_channel;
        }
    }

    public String getReade_channel() {
        return reade_channel;
    }

    /**
     * Same save-then-read-back steps as setHume_channel, on the same shared CHANNEL_NUMBER key.
     */
    public void setReade_channel(String reade_channel) {
        if (!TextUtils.isEmpty(reade_channel)){
            SpHelperUtil.putString(SPConstantKey.CHANNEL_NUMBER,reade_channel);
        }
        this.reade_channel = SpHelperUtil.getString(SPConstantKey.CHANNEL_NUMBER,"");
        if (TextUtils.isEmpty(this.reade_channel)){
            this.reade_channel = reade_channel;
        }
    }
    public String getTurbo_channel() {
        return turbo_channel;
    }

    /**
     * Shares CHANNEL_NUMBER with the other setters, so the value read back may have been saved by
     * any of them.
     */
    public void setTurbo_channel(String turbo_channel) {
        if (!TextUtils.isEmpty(turbo_channel)){
            SpHelperUtil.putString(SPConstantKey.CHANNEL_NUMBER,turbo_channel);
        }
        this.turbo_channel = SpHelperUtil.getString(SPConstantKey.CHANNEL_NUMBER,"");
        if (TextUtils.isEmpty(this.turbo_channel)){
            this.turbo_channel = turbo_channel;
        }
    }
    public String getWalle_channel() {
        return walle_channel;
    }

    /**
     * Same steps again: the stored value wins, and the argument is used only when the preference
     * is empty.
     */
    public void setWalle_channel(String walle_channel) {
        if (!TextUtils.isEmpty(walle_channel)){
            SpHelperUtil.putString(SPConstantKey.CHANNEL_NUMBER,walle_channel);
        }
        this.walle_channel = SpHelperUtil.getString(SPConstantKey.CHANNEL_NUMBER,"");
        if (TextUtils.isEmpty(this.walle_channel)){
            this.walle_channel = walle_channel;
        }
    }
}

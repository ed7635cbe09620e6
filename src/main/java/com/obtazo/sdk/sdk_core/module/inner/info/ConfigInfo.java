/*
 * Plain holder for SDK configuration switches, URLs and contact details, with one getter and one
 * setter per field and no other logic. The Gson SerializedName annotation shows the fields are
 * meant to be filled from JSON by field name. A key absent from that JSON leaves its field at the
 * Java default: 0 for ints, false for booleans, null for strings and the array. getInstance hands
 * out one lazily created shared instance whose fields start at those same defaults until setters
 * change them.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import com.google.gson.annotations.SerializedName;

public class ConfigInfo {
    private static ConfigInfo configInfo;

    /**
     * Created on the first call under a class lock and then reused. Nothing in this class loads
     * values into it.
     */
    public static ConfigInfo getInstance() {
        if (configInfo == null) {
            synchronized (ConfigInfo.class) {
                if (configInfo == null) {
                    configInfo = new ConfigInfo();
                }
            }
        }
        return configInfo;
    }

    /**
     * These int switches are stored as received. No getter maps them to booleans or checks their
     * range, so callers decide what each number means.
     */
    private int login_swift;
    private int buoy;
    private int examining;
    private String gm_url;
    private String download_url;
    private String gm_qq;
    private String gm_phone;
    private int adult_verify;
    /**
     * "native" is a Java keyword, so the field is named nativeX, and this annotation binds it to
     * the JSON key "native". getNativeX and setNativeX expose it.
     */
    @SerializedName("native")
    private int nativeX;
    private String red_bag_active;
    private String guide_url;
    private String activity_url;
    /**
     * Unlike most switches, display and check_bind_popup are real booleans and default to false.
     */
    private boolean display;
    /**
     * The getter and setter pass this array reference through without copying, so a caller that
     * changes an element changes the stored configuration too.
     */
    private String[] exchange_group;
    private int register_disabled; // 是否禁止注册
    private int quick_register;
    private int default_login_type;
    private int name_verify;
    private int show_channel_name;
    private int subscribe;
    private String vip_activity_url;
    private boolean check_bind_popup;
    private int agreement_popup;
    private int forbid_vm;
    private int user_logout;
    private int agreement_checked;
    private String caict_cert;
    private String splash_url;
    private String agreement_user_url;
    private String agreement_privacy_url;
    private int use_currency;

    /**
     * Each accessor only returns or assigns its field, and no method here notifies anyone of a
     * change, so readers see updates only when they next call a getter.
     */
    public int getLogin_swift() {
        return login_swift;
    }

    public void setLogin_swift(int login_swift) {
        this.login_swift = login_swift;
    }

    public int getBuoy() {
        return buoy;
    }

    public void setBuoy(int buoy) {
        this.buoy = buoy;
    }

    public int getExamining() {
        return examining;
    }

    public void setExamining(int examining) {
        this.examining = examining;
    }

    public String getGm_url() {
        return gm_url;
    }

    public void setGm_url(String gm_url) {
        this.gm_url = gm_url;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getGm_qq() {
        return gm_qq;
    }

    public void setGm_qq(String gm_qq) {
        this.gm_qq = gm_qq;
    }

    public String getGm_phone() {
        return gm_phone;
    }

    public void setGm_phone(String gm_phone) {
        this.gm_phone = gm_phone;
    }

    public int getAdult_verify() {
        return adult_verify;
    }

    public void setAdult_verify(int adult_verify) {
        this.adult_verify = adult_verify;
    }

    public int getNativeX() {
        return nativeX;
    }

    public void setNativeX(int nativeX) {
        this.nativeX = nativeX;
    }

    public String getRed_bag_active() {
        return red_bag_active;
    }

    public void setRed_bag_active(String red_bag_active) {
        this.red_bag_active = red_bag_active;
    }

    public String getGuide_url() {
        return guide_url;
    }

    public void setGuide_url(String guide_url) {
        this.guide_url = guide_url;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String[] getExchange_group() {
        return exchange_group;
    }

    public void setExchange_group(String[] exchange_group) {
        this.exchange_group = exchange_group;
    }

    public int getRegister_disabled() {
        return register_disabled;
    }

    public void setRegister_disabled(int register_disabled) {
        this.register_disabled = register_disabled;
    }

    public int getQuick_register() {
        return quick_register;
    }

    public void setQuick_register(int quick_register) {
        this.quick_register = quick_register;
    }

    public int getDefault_login_type() {
        return default_login_type;
    }

    public void setDefault_login_type(int default_login_type) {
        this.default_login_type = default_login_type;
    }

    public int getName_verify() {
        return name_verify;
    }

    public void setName_verify(int name_verify) {
        this.name_verify = name_verify;
    }

    public int getShow_channel_name() {
        return show_channel_name;
    }

    public void setShow_channel_name(int show_channel_name) {
        this.show_channel_name = show_channel_name;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getVip_activity_url() {
        return vip_activity_url;
    }

    public void setVip_activity_url(String vip_activity_url) {
        this.vip_activity_url = vip_activity_url;
    }

    public boolean isCheck_bind_popup() {
        return check_bind_popup;
    }

    public void setCheck_bind_popup(boolean check_bind_popup) {
        this.check_bind_popup = check_bind_popup;
    }

    public int getAgreement_popup() {
        return agreement_popup;
    }

    public void setAgreement_popup(int agreement_popup) {
        this.agreement_popup = agreement_popup;
    }

    public int getForbid_vm() {
        return forbid_vm;
    }

    public void setForbid_vm(int forbid_vm) {
        this.forbid_vm = forbid_vm;
    }

    public int getUser_logout() {
        return user_logout;
    }

    public void setUser_logout(int user_logout) {
        this.user_logout = user_logout;
    }

    public int getAgreement_checked() {
        return agreement_checked;
    }

    public void setAgreement_checked(int agreement_checked) {
        this.agreement_checked = agreement_checked;
    }

    public String getCaict_cert() {
        return caict_cert;
    }

    public void setCaict_cert(String caict_cert) {
        this.caict_cert = caict_cert;
    }

    public String getSplash_url() {
        return splash_url;
    }

    public void setSplash_url(String splash_url) {
        this.splash_url = splash_url;
    }

    public String getAgreement_user_url() {
        return agreement_user_url;
    }

    public void setAgreement_user_url(String agreement_user_url) {
        this.agreement_user_url = agreement_user_url;
    }

    public String getAgreement_privacy_url() {
        return agreement_privacy_url;
    }

    public void setAgreement_privacy_url(String agreement_privacy_url) {
        this.agreement_privacy_url = agreement_privacy_url;
    }

    public int getUse_currency() {
        return use_currency;
    }

    public void setUse_currency(int use_currency) {
        this.use_currency = use_currency;
    }
}

/*
 * Holds the current user's session values and account flags in one process-wide instance that
 * getInstance creates on first use. Server values are parsed into an ordinary instance and copied
 * field by field into the shared one; the remaining fields are filled in through setters as the
 * SDK runs. clearAll drops the shared instance so the next getInstance starts empty, but any
 * reference already taken keeps the old values. BindPopup is a separate holder for the post-login
 * phone-binding prompt.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;

/**
 * The logged-in user. The login and register models parse the server's "data" into an instance of
 * this class (field names are the JSON keys) and copy the values into the shared instance.
 * pwd, code, cp, arrayOld and vip_activity_foat_show are set by hand.
 */
public class LoginControlInfo {

    /**
     * The shared instance; null before the first getInstance and again after clearAll.
     */
    private static LoginControlInfo loginControlInfo;

    /**
     * Fields from token to action are named as the server's JSON keys, so renaming one stops it
     * from being filled by parsing.
     */
    private String token;
    private String username;
    private boolean identity;
    private boolean real_auth;
    private boolean bind_phone;
    private String phone;
    private String enter_url;
    private boolean is_adult;
    private String action;

    /**
     * Fields from pwd down stay null or false until their setter runs.
     */
    private String pwd;
    private String code;
    private String cp;
    /**
     * The reminder id arrays kept with the user; null until setArrayOld is called.
     */
    private RemindStatBean.RemindStatData arrayOld;
    private boolean vip_activity_foat_show;

    /**
     * Public so a parser can create a separate instance; only getInstance returns the shared one.
     */
    public LoginControlInfo() {
    }

    public static LoginControlInfo getInstance() {
        // The outer check keeps later calls lock-free; the check inside the lock stops two threads
        // that both saw null from creating two instances.
        if (loginControlInfo == null) {
            synchronized (LoginControlInfo.class) {
                if (loginControlInfo == null) {
                    loginControlInfo = new LoginControlInfo();
                }
            }
        }
        return loginControlInfo;
    }

    /**
     * Drops the shared instance; the next getInstance returns an empty one.
     */
    public void clearAll() {
        // Acts on the static field whatever instance it is called on; a caller holding the old
        // reference still sees the previous user's values, so read through getInstance again
        // afterwards.
        loginControlInfo = null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isIdentity() {
        return identity;
    }

    public void setIdentity(boolean identity) {
        this.identity = identity;
    }

    public boolean isReal_auth() {
        return real_auth;
    }

    public void setReal_auth(boolean real_auth) {
        this.real_auth = real_auth;
    }

    public boolean isBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(boolean bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEnter_url() {
        return enter_url;
    }

    public void setEnter_url(String enter_url) {
        this.enter_url = enter_url;
    }

    public boolean isIs_adult() {
        return is_adult;
    }

    public void setIs_adult(boolean is_adult) {
        this.is_adult = is_adult;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public RemindStatBean.RemindStatData getArrayOld() {
        return arrayOld;
    }

    public void setArrayOld(RemindStatBean.RemindStatData arrayOld) {
        this.arrayOld = arrayOld;
    }

    public boolean isVip_activity_foat_show() {
        return vip_activity_foat_show;
    }

    public void setVip_activity_foat_show(boolean vip_activity_foat_show) {
        this.vip_activity_foat_show = vip_activity_foat_show;
    }

    /**
     * data.bind_popup of sdk/bind-popup-check: whether to ask for a phone binding after login.
     * type is "days_after_register" or "amount".
     */
    public static class BindPopup {
        /**
         * A key missing from the reply leaves popup false, type null and days and section 0.
         */
        private boolean popup;
        private String type;
        private int days;
        private int section;

        /**
         * The empty constructor lets a parser or caller create it and fill it through the setters.
         */
        public BindPopup() {
        }

        public boolean isPopup() {
            return popup;
        }

        public void setPopup(boolean popup) {
            this.popup = popup;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }
    }
}

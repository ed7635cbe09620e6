/*
 * Holds the fixed key strings under which the SDK reads and writes values in its shared
 * preferences file. SpHelperUtil stores the saved account list, the bind-reminder day counts and
 * the reminder states as JSON arrays under HISTORY_ACCOUNT, BIND_POPUP_DAYS_AMOUNT and
 * LOCAL_REMIND_STAT.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.sp;

/**
 * Description:存储个别的key,用于区分各个SP变量的处理位置
 */

public class SPConstantKey {
    /**
     * Lookups match the exact text, case included, so changing any string here loses the values
     * already saved under the old one.
     */
    public static final String SUBSCRIBE_INFOR = "subscribe_infor";
    public static final String REBOUND_INFOR = "rebound_infor";
    public static final String ACCEPT_INFOR = "accept_infor";

    /**
     * 保存 AAID
     **/
    public static final String AAID = "AAID";
    /**
     * 保存 device_active
     **/
    public static final String DEVICE_ACTIVE = "device_active";

    /**
     * 保存 ad_active
     **/
    public static final String AD_ACTIVE = "ad_active";

    /**
     * 保存 OAID
     **/
    public static final String OAID = "OAID";
    /**
     * 保存 VAID
     **/
    public static final String VAID = "VAID";

    public static final String IMEI = "imei";
    public static final String CHANNEL_NUMBER = "CHANNEL_NUMBER";

    /**
     * 访问帐号记录
     **/
    public static final String HISTORY_ACCOUNT = "history_account";
    /**
     * 绑定提醒的周期
     **/
    public static final String BIND_POPUP_DAYS_AMOUNT = "bind_popup_days_amount";

    /**
     * 申请手机被读写权限的标记
     **/
    public static final String APPLY_PERMISSION_STORAGE = "apply_permission_storage";
    /**
     * 首次使用本地sp创建文件的标记
     **/
    public static final String IS_CREATE_STORAGE = "IS_CREATE_STORAGE";
    public static final String VIP_ACTIVITY = "vip_activity_url_show";


    public static final String AGREEMENT_GUIDANCE = "agreement_guidance";
	public static final String CAICT_CERT_URL = "caict_cert_url";
	/**
	 * Key of the JSON array of {account, remind_stat} records kept by SpHelperUtil.saveRemindStat.
	 */
	public static final String LOCAL_REMIND_STAT="local_remind_stat";
}

/*
 * Shared constant codes, keys and file names, grouped by the screen or flow that uses them. Many
 * fields are public static but not final, so any code can reassign them at runtime, and those
 * fields cannot serve as switch case labels.
 */
package com.obtazo.sdk.sdk_core.module.constant;

/**
 * W43Constants : 常量配置类，只要存放不经常改动的常量最好
 *
 */

public class W43Constant {

    public static final String META_INF_GD = "META-INF/W43_GD";

    public static final String APPLICATION_PROXY_NAME = "W43_APPLICATION_PROXY_NAME";

    /**
     * Login type codes, each distinct, so a new type needs an unused number.
     */
    public static final int LOGIN_TYPE_FAST = 0;
    public static final int LOGIN_TYPE_PHONE = 1;
    public static final int LOGIN_TYPE_ACC = 2;
    public static final int LOGIN_TYPE_REGISTR = 3;

    /**
     * Codes 0 through 7, one per entry, all distinct and final.
     */
    public static final int ROUND_ACC = 0;
    public static final int ROUND_GIFT_BAG = 1;
    public static final int ROUND_SERVICE = 2;
    public static final int ROUND_SHARE = 3;
    public static final int ROUND_RED_PACKET = 4;
    public static final int ROUND_GUIDE = 5;
    public static final int ROUND_ACTIVITY = 6;
    public static final int ROUND_VIP_ACTIVITY = 7;

    //实名认证场景
    public static int REALNAME_CP = 0;
    /**
     * The scene codes continue from REALNAME_CP at 0; being non-final, they are plain fields read
     * at runtime rather than inlined constants.
     */
    public static int REALNAME_REGISTER = 1;
    public static int REALNAME_LOGIN = 2;
    public static int REALNAME_ACCOUNT = 3;
    public static int REALNAME_PAY = 4;

    //绑定手机
    public static int BINDINGPHONE_ACCOUNT = 0;
    public static int BINDINGPHONE_LOGIN = 1;

    public static int UPDATE_ACCOUNT = 0;
    public static int UPDATE_API = 1;

    //实名认证控制
    public static int NAME_VERIFY_NEGLECT = 0;
    /**
     * Three control levels, numbered 0 to 2 starting from NAME_VERIFY_NEGLECT.
     */
    public static int NAME_VERIFY_OPTIONAL = 1;
    public static int NAME_VERIFY_MANDATORY = 2;

    //其他认证
    public static final String VERIFY_AUTH = "auth";
    public static final String VERIFY_BINDING = "binding";
    public static final String VERIFY_FORGET = "forget";
    public static final String VERIFY_CHANGE = "change";

    //忘记密码
    public static int FORGOT_LOGIN = 0;
    public static int FORGOT_CHANGE_PWD = 1;
    /**
     * String keys paired with the two scene codes above.
     */
    public static String FORGOT_USERNANE = "username";
    public static String FORGOT_PASSWORD = "password";


    /**
     * A bare file name with no directory part.
     */
    public static final String PLUGIN_CONFIG = "w43_plugin_config.xml";

    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    //账号中心
    public static int ACCOUNT_ACCOUNT = 0;
    public static int ACCOUNT_PWD = 1;
    public static int ACCOUNT_PHONE_BINDING = 2;
    public static int ACCOUNT_REAL_NAME = 3;
    public static int ACCOUNT_DISTURB = 4;
    public static int ACCOUNT_CLOSING = 5;
    public static int ACCOUNT_UPDATE = 6;
    public static int ACCOUNT_USE_CURRENCY = 7;
    //客服中心
    public static int SERVICE_ONLINE = 0;
    public static int SERVICE_QQ = 1;
    public static int SERVICE_PHONE = 2;
    public static int SERVICE_WECHAT = 3;
    public static int SERVICE_SCREENS = 4;
    public static int SERVICE_TIPS = 5;

    /**
     * Title and body text for the storage permission explanation; the body keeps a leading
     * full-width space as a paragraph indent.
     */
    public static String titleStorage = "权限申请说明";
    public static String contenStorage = "　　尊敬的用户，由于快速登录、账号截图、游戏截图、游戏资源缓存、下载游戏资源包的服务、" +
            "Unity 3D获取和缓存数据、读取剪切板，我们需要向您申请存储权限";

    public static String storagePhone = "　　为了保存游戏相关日志及风控数据，我们将获取您的文件夹目录读写权限（存储空间）,以及使用电话权限。如您拒接，您将无法获得最佳游戏体验，但不影响您正常使用我们的产品的其他功能。";

    //广告
    public static String W43_AD_TYPE = "-1";
    /**
     * Ad event codes are strings, not ints; W43_AD_TYPE starts at "-1" and, being non-final, can
     * be reassigned to one of these.
     */
    public static String W43_AD_TYPE_ACTIVATE = "1";
    public static String W43_AD_TYPE_REGISTER = "2";
    public static String W43_AD_TYPE_LOGIN = "3";
    public static String W43_AD_TYPE_PAY = "4";
    public static String W43_AD_LOGIN_BOX = "5";
    /**
     * Method path strings, each prefixed with sdk/.
     */
    public static final String W43_AD_METHOD_GDT = "sdk/gdt";
    public static final String W43_AD_METHOD_JRTT = "sdk/jrtt";
    public static final String W43_AD_METHOD_BAIDU = "sdk/baidu";
    public static final String W43_AD_METHOD_UC = "sdk/uc";
    public static final String W43_AD_METHOD_KS = "sdk/ks";

    /**
     * Key names for proxy entries, each different from the others and from APPLICATION_PROXY_NAME.
     */
    public static final String APP_AD_VIDEO_PROXY = "W43_AD_VIDEO_PROXY";
    public static final String APP_AD_PROXY = "W43_APP_AD_PROXY";
    public static final String APP_BUG_PROXY = "W43_APP_BUG_PROXY";
    public static final String APP_SPLASH_PROXY = "W43_APP_SPLASH_PROXY";
    public static final String APP_MDID_PROXY = "W43_APP_MDID_PROXY";

    //Mdid sdk版本号
    public static String W43_HELPER_VERSION_CODE_MSA_V200 = "20220815";
    public static String W43_HELPER_VERSION_CODE_MSA_V210 = "20230202";
    public static String W43_HELPER_VERSION_CODE_MSA_V220 = "20230516";
    public static String W43_HELPER_VERSION_CODE_MSA_V230 = "20230919";

    /**
     * Another bare file name, this one a properties file, unlike the xml PLUGIN_CONFIG.
     */
    public static final String DEVELOPER_CONFIG="w43_developer_config.properties";
}

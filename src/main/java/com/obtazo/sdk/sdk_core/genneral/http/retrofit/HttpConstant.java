/*
 * Holds the server base URL, the agreement and third-party login page URLs, and the API path
 * fragments that the request interceptor matches by substring. A static initializer runs once, on
 * first use of the class. It replaces each URL with the matching value from AppInfo's SDK params,
 * and it keeps the built-in default when that value is empty.
 */
package com.obtazo.sdk.sdk_core.genneral.http.retrofit;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

public class HttpConstant {
    public static String MAIN_URL = "https://api.sdk-host.example/v1/";
    public static String BASE_URL = MAIN_URL;

    public static String PRIVACY_AGREE_URL = "";
    public static String REGIST_AGREE_URL = "";
    public static String THIRD_LOGIN_URL = "";

    static {
        // AppInfo's SDK params must be loaded before this class is first touched, since these
        // lookups run only once, at class initialization.
        String defaultUrl = AppInfo.getInstance().getSDKParams().getString("GAME_DEFAULT_URL");
        String privacyAgreeUrl = AppInfo.getInstance().getSDKParams().getString("GAME_PRIVACY_AGREE_URL");
        String registAgreeUrl = AppInfo.getInstance().getSDKParams().getString("GAME_REGIST_AGREE_URL");
        String thirdLoginUrl = AppInfo.getInstance().getSDKParams().getString("GAME_THIRD_LOGIN_URL");
        if (TextUtils.isEmpty(defaultUrl)) {
            defaultUrl = MAIN_URL;
        }
        BASE_URL = defaultUrl;
        if (TextUtils.isEmpty(privacyAgreeUrl)) {
            privacyAgreeUrl = "https://api.sdk-host.example/content/5";
        }
        PRIVACY_AGREE_URL = privacyAgreeUrl;
        if (TextUtils.isEmpty(registAgreeUrl)) {
            registAgreeUrl = "https://api.sdk-host.example/content/6";
        }
        REGIST_AGREE_URL = registAgreeUrl;
        if (TextUtils.isEmpty(thirdLoginUrl)) {
            thirdLoginUrl = "https://h5.union-host.example/v1/";
        }
        THIRD_LOGIN_URL = thirdLoginUrl;
        L.i(L.TAG,"URLConstant url = " + BASE_URL);
    }


    /**
     * Path fragments are compared with String.contains against the full URL, so a change here must
     * still match the Retrofit paths, such as "combine/pay-order".
     */
    public static String CHECK = "check/";

    /**
     * 联运sdk登录接口
     */
    public static String COMBINE_SDK_LOGIN = "combine-sdk/login/";
    public static String COMBINE_SDK_LOGIN_1377 = "combine1377/validate/";
    /**
     * 创建联运sdk订单
     */
    public static String COMBINE_PAY_ORDER = "combine/pay-order";

    /**
     * 退出游戏第一步
     */
    public static String COMBINE_LOGOUT_STEP = "user/logout-step";
}

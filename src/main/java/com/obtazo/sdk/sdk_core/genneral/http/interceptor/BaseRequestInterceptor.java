/*
 * Rewrites each outgoing OkHttp request before it is sent. It adds a bearer token header when a
 * login token exists, merges the common parameters from getCommonInfo into the form body of POST
 * requests or the query of GET requests, and appends a "sign" field. The sign is an MD5 hash over
 * the merged, key-sorted parameters. intercept drives the flow: getCommonInfo and getDeviceInfo
 * fill the parameter map from app, game, device and login singletons, and getSign or getSign2 hash
 * it with W43Constant.SIGN_KEY. The URL decides the signing form, by whether it contains one of
 * the HttpConstant login paths.
 */
package com.obtazo.sdk.sdk_core.genneral.http.interceptor;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.EmulatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.MD5Util;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Holds no state of its own; every added value is read from singletons on each call, so a new
 * token or config takes effect on the next request.
 */
public class BaseRequestInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder newRequest = originRequest.newBuilder();
        Headers.Builder newHeaderBuilder = originRequest.headers().newBuilder();
        Map<String, String> headerMap = getCommonHeaderMap();
        // With no token the map is empty, and the original headers are kept unchanged.
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                // Headers.Builder.add appends rather than replaces, so a header the caller already
                // set, including an Authorization header, is sent next to the added one.
                newHeaderBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            newRequest.headers(newHeaderBuilder.build());
        }
        URI uri = originRequest.url().uri();
        // Only POST and GET are rewritten; other methods pass through with at most the extra
        // headers.
        if ("POST".equals(originRequest.method())) {
            RequestBody body = originRequest.body();
            // Only FormBody is rewritten, which is what the @FormUrlEncoded endpoints produce; any
            // other POST body is forwarded without common parameters or sign.
            if (body != null && body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                // The TreeMap keeps keys in ascending order, which both sign functions depend on;
                // a repeated form name keeps only its last value.
                TreeMap<String, String> formBodyParamMap = new TreeMap<>();
                int bodySize = formBody.size();
                for (int i = 0; i < bodySize; i++) {
                    formBodyParamMap.put(formBody.name(i), formBody.value(i));
                }
                // Common parameters are merged after the caller's fields, so a caller field with
                // the same name, such as time or code, is overwritten.
                formBodyParamMap.putAll(getCommonInfo(uri));
                String sign = "";
                // The combine-sdk login path is signed over values only; every other POST is
                // signed over key=value pairs.
                if (uri.toString().contains(HttpConstant.COMBINE_SDK_LOGIN)) {
                    sign = getSign2(formBodyParamMap, W43Constant.SIGN_KEY);
                } else {
                    sign = getSign(formBodyParamMap, W43Constant.SIGN_KEY);
                }
                // sign is added only after hashing, so it never takes part in its own computation.
                formBodyParamMap.put("sign", sign);
                if (formBodyParamMap != null) {
                    // The body is rebuilt in key order, with null values sent as empty strings.
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : formBodyParamMap.entrySet()) {
                        bodyBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                    newRequest.method(originRequest.method(), bodyBuilder.build());
                }
            }
        } else if ("GET".equals(originRequest.method())) {
            HttpUrl httpUrl = originRequest.url();
            TreeMap<String, String> rootMap = new TreeMap<>();
            Set<String> parameterNames = httpUrl.queryParameterNames();
            for (String key : parameterNames) {
                // queryParameter gives only the first value of a repeated name, and null for a
                // name that has no value.
                rootMap.put(key, httpUrl.queryParameter(key));
            }
            rootMap.putAll(getCommonInfo(uri));
            String sign = "";
            // Unlike POST, GET also uses value-only signing for the combine1377 validate path.
            if (uri.toString().contains(HttpConstant.COMBINE_SDK_LOGIN) || uri.toString().contains(HttpConstant.COMBINE_SDK_LOGIN_1377)) {
                sign = getSign2(rootMap, W43Constant.SIGN_KEY);
            } else {
                sign = getSign(rootMap, W43Constant.SIGN_KEY);
            }
            rootMap.put("sign", sign);
            String url = httpUrl.toString();
            StringBuilder sb = new StringBuilder();
            // The old query is cut off because every original parameter is already in rootMap and
            // is written back below; keeping it would send each one twice.
            int index = url.indexOf("?");
            if (index > 0) {
                url = url.substring(0, index);
            }
            sb.append(url).append("?");
            for (Map.Entry<String, String> entry : rootMap.entrySet()) {
                // Keys and values are percent-encoded, so a value "a b" is sent as a%20b.
                sb.append(urlEncode(entry.getKey())).append("=").append(urlEncode(entry.getValue())).append("&");
            }
            // rootMap always holds at least sign, so there is always a trailing & from the last
            // pair to strip here.
            if (sb.toString().endsWith("&")) {
                url = sb.substring(0, sb.lastIndexOf("&"));
            }
            //替换原请求
            newRequest.url(url).build();
        }
        // The headers set above apply to both the POST and the GET branch.
        return chain.proceed(newRequest.build());
    }


    /**
     * 签名规则：将公共参数、业务参数按照参数名字母序排序进行拼接，然后再追加一个签名密钥，然后将整串字符串做MD5加密
     *
     * @param sign_key            签名密钥
     */
    private static String getSign(TreeMap<String, String> paramMap, String sign_key) {
        // Example: {a=1, b=2} with key K hashes the string "a=1&b=2&K"; a null value becomes
        // empty, as in "a=&b=2&K".
        StringBuilder paramBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramBuffer.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue()).append("&");
        }
        paramBuffer.append(sign_key);
        String sign = MD5Util.getMd5L32(paramBuffer.toString());
        return sign;
    }

    /**
     * Joins only the values in key order and then the key, so {a=1, b=2} with key K hashes "12K";
     * keys affect the result only through their order.
     */
    private static String getSign2(TreeMap<String, String> paramMap, String sign_key) {
        StringBuilder paramBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramBuffer.append(entry.getValue() == null ? "" : entry.getValue());
        }
        paramBuffer.append(sign_key);
        String sign = MD5Util.getMd5L32(paramBuffer.toString());
        return sign;
    }

    /**
     * Hashes method & encoded path & encoded parameter string & with no secret key, after dropping
     * a leading slash from the path. Example: GET, "/user/info", {a=1, b=2} hashes
     * "GET&user%2Finfo&a%3D1%26b%3D2&".
     */
    private static String getSign3(String mothed, String api, TreeMap<String, String> paramMap) {
        String path = api.startsWith("/") ? api.substring(1) : api;
        StringBuilder signBuff = new StringBuilder(mothed).append("&").append(urlEncode(path));
        StringBuilder paramBuffer = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            paramBuffer.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue()).append("&");
        }
        String paramStr = paramBuffer.toString();
        if (paramStr.endsWith("&")) {
            paramStr = paramStr.substring(0, paramStr.length() - 1);
        }
        signBuff.append("&").append(urlEncode(paramStr)).append("&");
        String sign = MD5Util.getMd5L32(signBuff.toString());
        return sign;
    }

    /**
     * Turns URLEncoder's form-style output into %20 for a space instead of + and %2A for *. Any
     * exception, including the one URLEncoder throws on a null input, yields an empty string.
     */
    private static String urlEncode(String data) {
        String params = "";
        try {
            params = URLEncoder.encode(data, "utf-8")
                    .replace("+", "%20")
                    .replace("*", "%2A");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    private Map<String, String> getCommonHeaderMap() {
        Map<String, String> map = new HashMap<>();
        // Dereferences the activity held by AppInfo, so it must be set before any request passes
        // through.
        Locale locale = AppInfo.getInstance().getActivity().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // The token is read fresh on every request; a null or empty token means no Authorization
        // header.
        if (!TextUtils.isEmpty(LoginControlInfo.getInstance().getToken())) {
            map.put("Authorization", "Bearer " + LoginControlInfo.getInstance().getToken());
        }
        return map;
    }

    /****
     * 添加公共参数
     * @param uri api信息
     * @return 公共参数Map
     */
    public static Map<String, String> getCommonInfo(URI uri) {
        Map<String, String> stringMap = new TreeMap<>();
        // Current epoch time in milliseconds as a decimal string, so every request carries a new
        // time and therefore a new sign.
        String time = System.currentTimeMillis()+"";
        stringMap.put("time", time);
        stringMap.put("platform", "3");
        stringMap.put("sdk_ver", AppInfo.getInstance().getSDKVersionName());
        // The stored device-active value is split on "!" and only its first part is sent; an empty
        // stored value adds no code entry.
        String code = SpHelperUtil.getString(SPConstantKey.DEVICE_ACTIVE,"").split("!")[0];
        if(!TextUtils.isEmpty(code)){
            stringMap.put("code", code);
        }
        // For the combine pay-order path, the login code replaces the device code whether or not
        // one was set above.
        if (uri.toString().contains(HttpConstant.COMBINE_PAY_ORDER)) {
            stringMap.put("code", LoginControlInfo.getInstance().getCode());
        }
        stringMap.put("game_id", GameInfo.getInstance().getGame_id());
        stringMap.put("channel", GameInfo.getInstance().getChannel());
        stringMap.put("sub_channel", GameInfo.getInstance().getSubChannel());
        // Device fields are never added for sdk/config; otherwise they are added when
        // agreement_popup is 1, or else when permission is not closed.
        if(uri.toString().contains("sdk/config")){

        }else if (ConfigInfo.getInstance().getAgreement_popup() == 1) {
            getDeviceInfo(stringMap);
        } else if(!AppInfo.getInstance().isClosePermission()){
            getDeviceInfo(stringMap);
        }
        return MapUtil.nullToEmpty(stringMap);
    }

    private static void getDeviceInfo(Map<String, String> stringMap) {
        // On an emulator the model value gets a fixed prefix, followed by manufacturer and model
        // joined by "/!/".
        String prefix = EmulatorUtil.getInstance().isEmulator(AppInfo.getInstance().getActivity()) ? "模拟器-" : "";
        stringMap.put("imei", DeviceInfo.getInstance().getDeviceImei());
        // imei2 is sent only when it is non-empty and differs from the first IMEI.
        if(!TextUtils.isEmpty(DeviceInfo.getInstance().getIMEI2()) && !DeviceInfo.getInstance().getIMEI2().equals(DeviceInfo.getInstance().getDeviceImei())){
            stringMap.put("imei2", DeviceInfo.getInstance().getIMEI2());
        }
        stringMap.put("oaid", DeviceInfo.getInstance().getDeviceOaid());
        stringMap.put("androidid", DeviceInfo.getInstance().getAndroidId());
        String brand = prefix + DeviceInfo.getInstance().getDeviceManufacturer() + "/!/" + DeviceInfo.getInstance().getDeviceModel();
        stringMap.put("model", brand);
        stringMap.put("network", DeviceInfo.getInstance().getDeviceNetwork());
        stringMap.put("isp", DeviceInfo.getInstance().getDeviceIsp());
        stringMap.put("os", DeviceInfo.getInstance().getDeviceOs());
    }
}

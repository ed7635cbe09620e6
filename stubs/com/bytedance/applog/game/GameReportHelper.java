// Stand-in for ByteDance AppLog's GameReportHelper (ad reporting; the real SDK is not served by any
// registry). Sends nothing: each reported event is added to the public list `events` as
// "<event name> <params>", e.g. "register {method=account, is_success=true}", for a test to read.
package com.bytedance.applog.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameReportHelper {

    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEventRegister(String method, boolean isSuccess) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("method", method);
        params.put("is_success", isSuccess);
        events.add("register " + params);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("method", method);
        params.put("is_success", isSuccess);
        events.add("log_in " + params);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId,
                                       int contentNumber, String paymentChannel, String currency,
                                       boolean isSuccess, int currencyAmount) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("content_type", contentType);
        params.put("content_name", contentName);
        params.put("content_id", contentId);
        params.put("content_num", contentNumber);
        params.put("payment_channel", paymentChannel);
        params.put("currency", currency);
        params.put("is_success", isSuccess);
        params.put("currency_amount", currencyAmount);
        events.add("purchase " + params);
    }
}

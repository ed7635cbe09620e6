/*
 * Reports an SDK ad or tracking event to the server. sdkReport takes the event type, order fields
 * and app identifiers from the caller's map and adds game, channel, user, device and package data
 * from the shared info singletons. It serializes all of this as one JSON string under the key
 * "message" and sends it on an IO thread. The reply is handled on the main thread, where an
 * activation event answered with code 200 sets a persisted flag in shared preferences. Nothing
 * else is done with the response, and request errors are ignored.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ComponenModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43ComponenModel extends BaseModel implements IW43ComponenModel {

    @Override
    public void sdkReport(Map<String, String> maps) {
        String type = W43Constant.W43_AD_TYPE;
        final String ad_type = maps.get("type");
        String order_id = maps.get("order_id");
        String amount = maps.get("amount");
        // TextUtils.isEmpty covers both null and "", so channel, sub_channel and username always
        // hold a non-null string.
        String channel = TextUtils.isEmpty(GameInfo.getInstance().getChannel()) ? "" : GameInfo.getInstance().getChannel();
        String sub_channel = TextUtils.isEmpty(GameInfo.getInstance().getSubChannel()) ? "" : GameInfo.getInstance().getSubChannel();
        String username = TextUtils.isEmpty(LoginControlInfo.getInstance().getUsername()) ? "" : LoginControlInfo.getInstance().getUsername();

        // The comparator matches natural String order, so keys iterate alphabetically. For a pay
        // event the order is amount, app_id, app_name, channel, game_id, imei, method, order_id,
        // package_name, sub_channel, type, username. All keys are literals, so compareTo never
        // sees null.
        Map<String, String> params = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return (o1.compareTo(o2)); // 升序
            }
        });

        params.put("method", type);
        params.put("type", ad_type);
        params.put("game_id", GameInfo.getInstance().getGame_id());
        params.put("username", username);
        params.put("channel", channel);
        params.put("sub_channel", sub_channel);
        params.put("imei", DeviceInfo.getInstance().getDeviceImei());
        params.put("package_name", AppInfo.getInstance().getPackageName());
        // order_id and amount are included only for the pay type. For other types those keys are
        // left out rather than sent as null.
        if (W43Constant.W43_AD_TYPE_PAY.equals(ad_type)) {
            params.put("order_id", order_id);
            params.put("amount", amount);
        }
        //method为sdk/gdt和sdk/baidu时单独传参
        if (W43Constant.W43_AD_METHOD_GDT.equals(type) || W43Constant.W43_AD_METHOD_BAIDU.equals(type)) {
            params.put("app_id", maps.get("app_id"));
            params.put("app_key", maps.get("app_key"));
            params.put("click_id", maps.get("click_id"));
        } else {
            // Every other method sends app_name in place of app_key and click_id.
            params.put("app_id", maps.get("app_id"));
            params.put("app_name", maps.get("app_name"));
        }
        // The outer map holds a single field, so the sorted parameters travel as one JSON string
        // rather than as separate form fields.
        Map<String, String> map_params = new TreeMap<>();
        map_params.put("message", GsonUtil.getInstance().toJson(params));
        // The subscription is kept in the inherited compositeDisposable. The network call runs on
        // an IO thread and the callbacks run on the main thread.
        compositeDisposable.add(RetrofitHelper.getRetrofitApi()
                .sdkReport(map_params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    // The response object is turned back into JSON text and parsed
                                    // with org.json. optInt returns 0 when "code" is missing, so
                                    // such a reply counts as unsuccessful.
                                    JSONObject json = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = json.optInt("code");
                                    json.optString("message");
                                    if (code == 200) {
                                        // The AD_ACTIVE flag is written only for an activation
                                        // event with code 200. Any other type or code leaves
                                        // preferences untouched.
                                        if (W43Constant.W43_AD_TYPE_ACTIVATE.equals(ad_type)) {
                                            //激活事件上报成功,标记下
                                            SpHelperUtil.putBoolean(SPConstantKey.AD_ACTIVE, true);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // Unparseable responses are only logged, and the flag stays
                                    // unchanged.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            // Network and server errors are swallowed here, so a failed activation
                            // report never sets AD_ACTIVE.
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                ));
    }

}

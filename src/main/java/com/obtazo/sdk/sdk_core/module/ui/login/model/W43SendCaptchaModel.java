/*
 * Sends a request for a phone captcha and reports the result to one listener on the Android main
 * thread. mSendCaptcha puts the phone and the purpose into a sorted map, runs the Retrofit call on
 * the io scheduler and adds the subscription to the inherited compositeDisposable. The listener
 * gets one of three results: the server's code and message, -1 with the parse error text when the
 * response cannot be read as JSON, or 400 with the throwable text when the request fails.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43SendCaptchaModel extends BaseModel implements IW43SendCaptchaModel {

    /*
    发送手机验证码，type 为验证码用途（auth、binding、forget、change）
     */
    @Override
    public void mSendCaptcha(String mobile, String type, final OnSendCaptchaListener listener) {
        // TreeMap keeps the keys in sorted order, so "phone" comes before "type" whenever the map
        // is iterated.
        Map<String, String> map = new TreeMap<>();
        map.put("phone", mobile);
        map.put("type", type);
        // The subscription is held in compositeDisposable, so disposing that container stops this
        // callback from running.
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().sendCaptcha(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            // The response object is turned back into JSON with Gson and parsed,
                            // so a missing "code" reads as 0 and a missing "message" as an empty
                            // string.
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("message");
                            listener.onSendCaptchaCallback(code, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            L.e(L.TAG, "JSONException: " + e.getMessage());
                            // -1 marks a local parse failure, apart from any code the server
                            // sends.
                            listener.onSendCaptchaCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // Any transport or stream error is reported as 400, which the listener
                        // cannot tell apart from a server answer of 400.
                        listener.onSendCaptchaCallback(400, throwable.toString());
                    }
                }));
    }
}

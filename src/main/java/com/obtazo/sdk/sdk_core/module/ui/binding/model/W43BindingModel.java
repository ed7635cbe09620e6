/*
 * Sends phone-binding, phone-change and real-name requests through the Retrofit API, each
 * subscribed on the io scheduler and observed on the Android main thread, with every subscription
 * added to compositeDisposable from BaseModel. Each response object is turned back into JSON with
 * Gson and read as a JSONObject for its code and message. Only code 200 updates the shared
 * LoginControlInfo singleton. Each outcome ends in a listener call: the server code, -1 for a
 * parse error, or 400 for a failed request.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel.IW43BindingModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:
 * 绑定手机、更换手机、实名认证
 */
public class W43BindingModel extends BaseModel implements IW43BindingModel {

    /*
    绑定手机
     */
    @Override
    public void mPhoneBinding(String phone, String verify, OnBindingListener listener) {
        // A TreeMap iterates its keys in sorted order, so the fields go out as phone then verify.
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("verify", verify);
        phoneRequest(RetrofitHelper.getRetrofitApi().phoneBinding(map), phone, listener);
    }

    /*
    更换手机
     */
    @Override
    public void mChangePhone(String newPhone, String verify, OnBindingListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("phone", newPhone);
        map.put("verify", verify);
        phoneRequest(RetrofitHelper.getRetrofitApi().ChangePhone(map), newPhone, listener);
    }

    /*
    绑定或更换成功后，当前用户的手机号为 phone
     */
    private void phoneRequest(Observable<Object> request, final String phone, final OnBindingListener listener) {
        // Binding and changing share this because both send the same fields and, on code 200,
        // record the same state: bind_phone becomes true and phone becomes the new number, which
        // W43ChangePhoneDialog later masks for display.
        compositeDisposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            // The body arrives as a plain Object, so it is turned back into JSON
                            // text and read with org.json; optInt returns 0 for a missing code,
                            // which never counts as success.
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                LoginControlInfo.getInstance().setBind_phone(true);
                                LoginControlInfo.getInstance().setPhone(phone);
                            }
                            listener.onBindingCallback(code, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not a JSON object ends here as code -1 with the parse
                            // message.
                            listener.onBindingCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // A failed request reaches the listener as code 400 with the throwable's
                        // text, so the dialogs still clear their pending flags.
                        listener.onBindingCallback(400, throwable.toString());
                    }
                }));
    }

    /*
    实名认证，成功时 data.is_adult 表示是否成年
     */
    @Override
    public void mUserIdentity(String realName, String identityCard, final OnRealNameListener listener) {
        // In the TreeMap the keys sort as id_card, then real_name.
        Map<String, String> map = new TreeMap<>();
        map.put("real_name", realName);
        map.put("id_card", identityCard);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().userIdentity(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            boolean isAdult = false;
                            if (code == 200) {
                                JSONObject data = jo.optJSONObject("data");
                                // A 200 reply without a data object still succeeds but counts as
                                // not adult; identity and real_auth are set true either way.
                                isAdult = data != null && data.optBoolean("is_adult");
                                LoginControlInfo.getInstance().setIdentity(true);
                                LoginControlInfo.getInstance().setReal_auth(true);
                                LoginControlInfo.getInstance().setIs_adult(isAdult);
                            }
                            // On any non-200 code isAdult stays false, so a listener can't read
                            // adulthood from a failed reply.
                            listener.onRealNameCallback(code, msg, isAdult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onRealNameCallback(-1, e.getMessage(), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        listener.onRealNameCallback(400, throwable.toString(), false);
                    }
                }));
    }
}

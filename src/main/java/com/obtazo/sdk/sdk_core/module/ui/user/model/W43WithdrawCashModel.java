/*
 * Loads the withdrawable amounts and submits a withdrawal for the chosen amount, each with the
 * account and current role as parameters. Both methods follow the same pipeline. The Retrofit call
 * runs on the io scheduler, results are delivered on the Android main thread, and the subscription
 * is added to compositeDisposable from BaseModel. Each response is serialized back to JSON with
 * GsonUtil and read with org.json. Every outcome reaches an OnWithdrawCashListener callback, with
 * -1 for an unreadable response and 400 for a failed request.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43WithdrawCashModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:
 * 红包提现数据适配器
 */
public class W43WithdrawCashModel extends BaseModel implements IW43WithdrawCashModel {

    /*
    可提现金额：data 为 {金额: 显示文字}，按服务器顺序
     */
    @Override
    public void mRedBagCash(final OnWithdrawCashListener listener) {
        // On code 200 the listener receives a non-null map, which is empty when data is missing.
        // On any other code it receives null.
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().redBagCash(roleMap()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                JSONObject data = jo.optJSONObject("data");
                                if (data != null) {
                                    // Each key of data is copied in the order the iterator returns
                                    // it, and optString turns a non-string value into its text.
                                    // Example: data {"10":"10元","50":"50元"} gives the map 10→10元,
                                    // 50→50元, which the dialog shows as two choices.
                                    Iterator<String> keys = data.keys();
                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        map.put(key, data.optString(key));
                                    }
                                }
                                listener.onRedBagCashCallback(200, msg, map);
                            } else {
                                listener.onRedBagCashCallback(code, msg, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onRedBagCashCallback(-1, e.getMessage(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Request errors are logged and then reported as code 400 with the
                        // throwable text, so this 400 is not a server code.
                        L.e(throwable.toString());
                        listener.onRedBagCashCallback(400, throwable.toString(), null);
                    }
                })
        );
    }

    /*
    提交提现：money 为所选金额
     */
    @Override
    public void mWithdrawCash(String money, final OnWithdrawCashListener listener) {
        // money is added to a fresh roleMap, so the request carries money, role_id, server_id and
        // username.
        Map<String, String> map = roleMap();
        map.put("money", money);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().withdrawCash(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            // Only code and message are read from the reply.
                            listener.onWithdrawCashCallback(jo.optInt("code"), jo.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onWithdrawCashCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onWithdrawCashCallback(400, throwable.toString());
                    }
                })
        );
    }

    /**
     * Builds a new TreeMap of username, role_id and server_id from the current login and role on
     * each call, so keys added by one request stay out of the next.
     */
    private Map<String, String> roleMap() {
        Map<String, String> map = new TreeMap<>();
        map.put("username", LoginControlInfo.getInstance().getUsername());
        map.put("role_id", RoleInfo.getInstance().getRole_id());
        map.put("server_id", RoleInfo.getInstance().getGame_sid());
        return map;
    }
}

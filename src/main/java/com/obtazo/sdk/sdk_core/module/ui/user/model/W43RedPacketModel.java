/*
 * Fetches the red-packet summary and list and claims one packet. Each request sends the account
 * and current role as parameters. Both methods build their parameters from roleMap, run the
 * Retrofit call on the io scheduler, deliver on the Android main thread, and add the subscription
 * to compositeDisposable from BaseModel. Each response object is turned back into JSON with
 * GsonUtil and read through org.json. Results, parse failures (code -1) and request errors (code
 * 400) all reach an OnRedPacketListener callback.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import com.google.gson.reflect.TypeToken;
import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43RedPacketModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:
 * 红包页：红包记录（data 为汇总，data.list 为红包列表）与领取红包
 */
public class W43RedPacketModel extends BaseModel implements IW43RedPacketModel {

    /**
     * Summary request. On code 200 with a data object, the whole data object becomes a
     * RedPacketDataBean and its list field is parsed separately into RedPacketListBean items. Any
     * other response gives null data and list, with the server's code and message.
     */
    @Override
    public void mRedBagDisplay(final OnRedPacketListener listener) {
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().redBagDisplay(roleMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            // The response arrives as a Gson-built Object, so it is serialized
                            // back to a JSON string to read it with JSONObject. optInt gives 0
                            // when code is missing, and 0 counts as a failure.
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            JSONObject data = jo.optJSONObject("data");
                            // Example: {code:200, message:"ok", data:{..., list:[...]}} yields
                            // (200, "ok", bean, list). Code 200 without data still yields (200,
                            // msg, null, null), so a caller cannot treat 200 alone as a sign that
                            // data is present.
                            if (code == 200 && data != null) {
                                RedPacketDataBean dataBean = GsonUtil.getInstance().toModel(data.toString(), RedPacketDataBean.class);
                                // The list is read from the JSON text of data.list, not from the
                                // bean. The TypeToken keeps the generic element type that erasure
                                // would otherwise lose.
                                List<RedPacketListBean> list = GsonUtil.getInstance().toModelList(data.optString("list"),
                                        new TypeToken<List<RedPacketListBean>>() {
                                        });
                                listener.onRedBagDisplayCallback(code, msg, dataBean, list);
                            } else {
                                listener.onRedBagDisplayCallback(code, msg, null, null);
                            }
                        } catch (JSONException e) {
                            // A response that cannot be read as JSON reports code -1 with the
                            // exception message instead of a server code.
                            e.printStackTrace();
                            listener.onRedBagDisplayCallback(-1, e.getMessage(), null, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // Transport and HTTP errors are reported as code 400 with the throwable
                        // text, so a 400 here need not come from the server.
                        listener.onRedBagDisplayCallback(400, throwable.toString(), null, null);
                    }
                }));
    }

    @Override
    public void mRedBagIssue(String redBagId, final OnRedPacketListener listener) {
        // Claim request: the role parameters plus red_bag_id. The TreeMap keeps its keys sorted:
        // red_bag_id, role_id, server_id, username.
        Map<String, String> map = roleMap();
        map.put("red_bag_id", redBagId);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().redBagIssue(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            // Only code and message are passed on; any other field in the claim
                            // response is not read.
                            listener.onRedBagIssueCallback(jo.optInt("code"), jo.optString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onRedBagIssueCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        listener.onRedBagIssueCallback(400, throwable.toString());
                    }
                }));
    }

    /**
     * Account and current role. Retrofit rejects null map values, so a role not reported yet is
     * sent as empty. The red-packet and gift-bag requests share it.
     */
    static Map<String, String> roleMap() {
        // A new map is built on each call, so callers such as mRedBagIssue can add keys without
        // touching other requests.
        Map<String, String> map = new TreeMap<>();
        map.put("username", orEmpty(LoginControlInfo.getInstance().getUsername()));
        map.put("role_id", orEmpty(RoleInfo.getInstance().getRole_id()));
        map.put("server_id", orEmpty(RoleInfo.getInstance().getGame_sid()));
        return map;
    }

    /**
     * Maps null to an empty string; every other value, including an empty string, passes through
     * unchanged.
     */
    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}

/*
 * Wraps the pay flow's HTTP calls: a lookup of what can be used for an amount, a recharge with the
 * interface fixed to currency, the list of pay channels for a server and amount, and order
 * creation. Each method builds a TreeMap of string parameters, subscribes on the io scheduler and
 * reports to an OnPayListener on the main thread. Every subscription is added to the inherited
 * compositeDisposable. Replies are turned back into JSON and read by key. Code 200 yields parsed
 * data, other codes pass the server's code and message through, and JSON or network errors are
 * reported as code 400 with the error text.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;
import com.obtazo.sdk.sdk_core.module.bean.PayOrderBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.imodel.IW43PayModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own, so each method can be called on its own. A caller tells replies
 * apart only by which listener callback fires.
 */
public class W43PayModel extends BaseModel implements IW43PayModel {

    @Override
    public void mAvailableInfo(String amount, OnPayListener listener) {
        // When use_currency is anything other than 1, the callback fires at once with code 200 and
        // null data and no request is made. Listeners must therefore accept a null bean on
        // success.
        if (ConfigInfo.getInstance().getUse_currency() != 1) {
            listener.onAvailableInfoCallback(200, "", null);
        } else {
            Map<String, String> map = new TreeMap<>();
            map.put("username", LoginControlInfo.getInstance().getUsername());
            map.put("amount", amount);
            // Everything from the last "v1/" onward is cut, so a base ending in ".../api/v1/"
            // becomes ".../api/". If no "v1/" appears, the base URL is used unchanged.
            String baseUrl = HttpConstant.BASE_URL;
            int lastIndex = baseUrl.lastIndexOf("v1/");
            if (lastIndex != -1) {
                baseUrl = baseUrl.substring(0, lastIndex);
            }
            compositeDisposable.add(
                    RetrofitHelper.getRetrofitApi(baseUrl).availableInfo(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            try {
                                                JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                                // optInt gives 0 when code is missing, which falls
                                                // to the else branch and is reported as code 0 with
                                                // a null bean.
                                                int code = jo.optInt("code");
                                                String msg = jo.optString("message");
                                                if (code == 200) {
                                                    // The data field is read as a string and parsed into
                                                    // AvailableInfoBean. optString yields an empty
                                                    // string when data is absent.
                                                    AvailableInfoBean beanData = GsonUtil.getInstance()
                                                            .toModel(jo.optString("data"), AvailableInfoBean.class);
                                                    listener.onAvailableInfoCallback(200, msg, beanData);
                                                } else {
                                                    listener.onAvailableInfoCallback(code, msg, null);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // Parse failures and transport errors both become
                                                // code 400, so the listener gets one failure shape
                                                // whose message is the exception text.
                                                listener.onAvailableInfoCallback(400, e.getMessage(), null);
                                            }
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            L.e(throwable.toString());
                                            listener.onAvailableInfoCallback(400, throwable.toString(), null);
                                        }
                                    }
                            )
            );
        }
    }

    @Override
    public void mGameRecharge(String password, PayInfoEntity payInfo, AvailableInfoBean.CanUseVouchersBean selectedVouchersBean, OnPayListener listener) {
        // Because TreeMap keeps keys sorted, the order of the put calls below does not change the
        // parameter order.
        Map<String, String> map = new TreeMap<>();
        map.put("username", LoginControlInfo.getInstance().getUsername());
        map.put("password", password);
        // interface is fixed to "currency" here, unlike mPayOrder, where the caller passes the
        // channel.
        map.put("interface", "currency");
        // A voucher id is sent only when a voucher was chosen; a null selection sends the request
        // without it.
        if (selectedVouchersBean != null) {
            map.put("user_voucher_id", selectedVouchersBean.getId());
        }
        map.put("product_id", payInfo.product_id);
        map.put("product_name", payInfo.product_name);
        map.put("amount", payInfo.amount);
        map.put("extra", payInfo.extra);
        map.put("game_sid", payInfo.game_sid);
        // game_sid_name is left out when it is null or empty. The other payInfo fields are put as
        // they are, null values included.
        if (!TextUtils.isEmpty(payInfo.game_sid_name)) {
            map.put("game_sid_name", payInfo.game_sid_name);
        }
        map.put("role_id", payInfo.role_id);
        map.put("role_name", payInfo.role_name);
        map.put("role_level", payInfo.role_level);
        // Uses the same "v1/" trimming as mAvailableInfo, so both currency calls target the same
        // trimmed base.
        String baseUrl = HttpConstant.BASE_URL;
        int lastIndex = baseUrl.lastIndexOf("v1/");
        if (lastIndex != -1) {
            baseUrl = baseUrl.substring(0, lastIndex);
        }
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi(baseUrl).gameRecharge(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        try {
                                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                            int code = jo.optInt("code");
                                            String msg = jo.optString("message");
                                            // The server's code and message go to the listener
                                            // unchanged, 200 included. No data payload is parsed,
                                            // so the listener must decide success from the code
                                            // alone.
                                            listener.onGameRechargeListenerCallback(code, msg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            listener.onGameRechargeListenerCallback(400, e.getMessage());
                                        }
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        L.e(throwable.toString());
                                        listener.onGameRechargeListenerCallback(400, throwable.toString());
                                    }
                                }
                        )
        );
    }

    @Override
    public void mPayOption(String game_sid, String amount, OnPayListener listener) {
        // Unlike the currency calls, this request uses the default API base without trimming.
        Map<String, String> map = new TreeMap<>();
        map.put("game_sid", game_sid);
        map.put("amount", amount);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().payOption(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jo.optInt("code");
                                    String msg = jo.optString("message");
                                    if (code == 200) {
                                        // data.interface is read as a string holding a JSON array
                                        // and turned into a list of strings.
                                        List<String> list = GsonUtil.getInstance()
                                                .toModelList(jo.optJSONObject("data").optString("interface"),
                                                        new TypeToken<List<String>>() {
                                                        });
                                        // On success the server's message is replaced by a fixed
                                        // text, so only the code and the list carry server
                                        // information.
                                        listener.onPayOptionCallback(200, "获取成功", list);
                                    } else {
                                        listener.onPayOptionCallback(code, msg, null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onPayOptionCallback(400, e.getMessage(), null);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                L.e(throwable.toString());
                                listener.onPayOptionCallback(400, throwable.toString(), null);
                            }
                        }
                )
        );
    }


    @Override
    public void mPayOrder(PayInfoEntity payInfo, String pay_type, OnPayListener listener) {
        Map<String, String> map = new TreeMap<>();
        // interface and username are put first. putAll then adds each entry that MapUtil.format
        // builds from payInfo, and any entry with the same key name overwrites these two.
        map.put("interface", pay_type);
        map.put("username", LoginControlInfo.getInstance().getUsername());
        map.putAll(MapUtil.format(payInfo));
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().payOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jo.optInt("code");
                                    String msg = jo.optString("message");
                                    if (code == 200) {
                                        // On 200 the data field is parsed into PayOrderBean and
                                        // reported with a fixed success text instead of the server
                                        // message.
                                        PayOrderBean beanData = GsonUtil.getInstance().toModel(jo.optString("data"), PayOrderBean.class);
                                        listener.onPayOrderCallback(200, "下单成功", beanData);
                                    } else {
                                        listener.onPayOrderCallback(code, msg, null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // Unlike the other methods, parse errors report e.toString(),
                                    // so the message starts with the exception class name.
                                    listener.onPayOrderCallback(400, e.toString(), null);
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                L.e(throwable.toString());
                                // Transport errors also surface as code 400 with a null bean, the
                                // same shape as a parse failure.
                                listener.onPayOrderCallback(400, throwable.toString(), null);
                            }
                        }
                )
        );
    }
}

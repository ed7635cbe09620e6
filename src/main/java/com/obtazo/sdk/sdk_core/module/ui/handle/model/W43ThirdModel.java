/*
 * Handles login and payment against a separate endpoint given by HttpConstant.THIRD_LOGIN_URL.
 * thirdLogin exchanges a username for a session and fills the LoginControlInfo singleton with
 * username, token, code, enter_url and cp. thirdPayOrder later reads code, username and cp from
 * that singleton, so it depends on an earlier successful thirdLogin. thirdLoginCheck1377 sends an
 * existing uid and token and changes no state. All calls run on the io scheduler, report on the
 * main thread and are held in compositeDisposable.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ThirdModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43ThirdModel extends BaseModel implements IW43ThirdModel{
    /**
     * Set while a pay-order request is in flight, so a second call made before the reply arrives
     * is dropped. It is cleared at the start of both the success and the error callback.
     */
    private boolean isThirdPayOrder = false;
    @Override
    public void thirdLogin(final LoginControlInfo info, final OnThirdLoginListener listener) {
        // The identity flag is sent as the string "1" for true and "0" for false.
        String identity = info.isIdentity() ? "1" : "0";
        Map<String, String> map = new TreeMap<>();
        map.put("username", info.getUsername());
        // Timestamp in whole seconds from integer division; for example 5250 ms gives "5".
        map.put("timestamp", "" + (System.currentTimeMillis() / 1000L));
        map.put("identity", identity);
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi(HttpConstant.THIRD_LOGIN_URL)
                        .thirdLogin(HttpConstant.COMBINE_SDK_LOGIN
                                + GameInfo.getInstance().getGame_id(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    // The reply is re-serialised with Gson and read as JSON; a
                                    // missing code reads as 0, which takes the failure branch.
                                    JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    final int code = jo.optInt("code");
                                    final String message = jo.optString("message");
                                    final LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                                    if (code == 200) {
                                        // On success the five session fields are read from the
                                        // data object, while the identity and real-auth flags are
                                        // copied from the passed info rather than from the reply.
                                        loginControlInfo.setUsername(jo.optJSONObject("data").optString("username"));
                                        loginControlInfo.setToken(jo.optJSONObject("data").optString("token"));
                                        loginControlInfo.setCode(jo.optJSONObject("data").optString("code"));
                                        loginControlInfo.setEnter_url(jo.optJSONObject("data").optString("enter_url"));
                                        loginControlInfo.setCp(jo.optJSONObject("data").optString("cp"));
                                        loginControlInfo.setIdentity(info.isIdentity());
                                        loginControlInfo.setReal_auth(info.isReal_auth());
                                    } else {
                                        // A failure shows a long toast, and the listener still
                                        // receives the singleton, unchanged by this call.
                                        ToastUtil.showLongToast(message);
                                    }
                                    listener.onThirdLoginCallback(code, message, loginControlInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToastSafe(e.getMessage());
                                    // Parse and stream failures pass -1 and a null info, so
                                    // listeners get a non-null info only when the reply parsed.
                                    listener.onThirdLoginCallback(-1, e.getMessage(), null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onThirdLoginCallback(-1, throwable.getMessage(), null);
                            }
                        })
        );
    }

    @Override
    public void thirdLoginCheck1377(LoginControlInfo info, final OnThirdLoginListener listener) {
        // Sends the stored username as uid together with its token to the COMBINE_SDK_LOGIN_1377
        // route for this game.
        Map<String, String> map = new TreeMap<>();
        map.put("uid", info.getUsername());
        map.put("token", info.getToken());
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi(HttpConstant.THIRD_LOGIN_URL)
                        .thirdLogin(HttpConstant.COMBINE_SDK_LOGIN_1377
                                + GameInfo.getInstance().getGame_id(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    final int code = jo.optInt("code");
                                    final String message = jo.optString("message");
                                    final LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                                    // Unlike thirdLogin, a success here writes nothing to the
                                    // singleton; the listener gets it as it stands.
                                    if (code != 200) {
                                        ToastUtil.showLongToast(message);
                                    }
                                    listener.onThirdLoginCallback(code, message, loginControlInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToastSafe(e.getMessage());
                                    listener.onThirdLoginCallback(-1, e.getMessage(), null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onThirdLoginCallback(-1, throwable.getMessage(), null);
                            }
                        })
        );
    }

    @Override
    public void thirdPayOrder(PayInfoEntity payInfo, final OnThirdPayOrderListener listener) {
        // Returns without a callback while an earlier order is pending, so the listener is not
        // told about the dropped call.
        if (isThirdPayOrder) return;
        isThirdPayOrder = true;
        Map<String, String> map = new TreeMap<>();
        map.put("code", LoginControlInfo.getInstance().getCode());
        map.put("username", LoginControlInfo.getInstance().getUsername());
        // The cp value saved by thirdLogin is sent under the key interface.
        map.put("interface", LoginControlInfo.getInstance().getCp());
        // An empty server name falls back to the server id.
        map.put("game_sid_name", TextUtils.isEmpty(payInfo.game_sid_name) ? payInfo.game_sid : payInfo.game_sid_name);
        map.putAll(MapUtil.format(payInfo));
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi(HttpConstant.THIRD_LOGIN_URL)
                        .thirdPayOrder(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The flag is cleared before parsing, so a new order can be placed
                                // even if the JSON below fails.
                                isThirdPayOrder = false;
                                try {
                                    JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    final int code = jo.optInt("code");
                                    final String message = jo.optString("message");
                                    // order_id stays null on a non-200 reply but is an empty
                                    // string on a parse or network failure, so callers see two
                                    // different empty values.
                                    String order_id = null;
                                    if (code == 200) {
                                        order_id = jo.optJSONObject("data").optString("order_id");
                                    } else {
                                        ToastUtil.showLongToast(message);
                                    }
                                    listener.onThirdPayOrderCallback(code, message, order_id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToastSafe(e.getMessage());
                                    listener.onThirdPayOrderCallback(-1, e.getMessage(), "");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Clearing the flag on error too keeps a failed request from
                                // blocking every later order.
                                isThirdPayOrder = false;
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onThirdPayOrderCallback(-1, throwable.getMessage(), "");
                            }
                        })
        );
    }
}

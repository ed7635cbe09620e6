/*
 * Performs three login flows: username and password, phone plus verification code, and phone-only
 * automatic login. Each posts a sorted parameter map through Retrofit on the IO scheduler and
 * handles the reply on the Android main thread. Successful replies go to one shared handler, which
 * copies the server's account data onto the LoginControlInfo singleton, saves the credentials
 * through SpHelperUtil and then notifies the caller's listener. Every subscription is added to the
 * compositeDisposable inherited from BaseModel. The type field carries the current login kind from
 * the request method into that handler.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43LoginModel extends BaseModel implements IW43LoginModel {

    /**
     * Written by each login method just before its request and read by the success callback when
     * the reply arrives, rather than captured per request.
     */
    private int type;

    /*
    常规登录
     */
    @Override
    public void mRoutineLogin(final String userName, final String pwd, final OnLoginListener listener) {
        type = W43Constant.LOGIN_TYPE_ACC;
        // TreeMap iterates keys in sorted order, so the parameters go out as password, then
        // username.
        Map<String, String> map = new TreeMap<>();
        map.put("username", userName);
        map.put("password", pwd);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // Account login passes an empty phone; the name and password kept are the
                        // ones the user typed.
                        onLoginCallback(userName, "", pwd, object, type,listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // Network or transport failures skip the shared handler, so nothing is
                        // saved, and the listener gets code 400 with the throwable text and no
                        // user info.
                        listener.onLoginCallback(400, throwable.toString(),null);
                    }
                }));
    }

    /*
    手机号登录
     */
    @Override
    public void mPhoneLogin(final String phone, String verify, final OnLoginListener listener) {
        type = W43Constant.LOGIN_TYPE_PHONE;
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("verify", verify);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().phoneAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // Name and password start empty here; onLoginCallback fills them from the
                        // server reply because the type is phone.
                        onLoginCallback("", phone, "", object, type,listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        listener.onLoginCallback(400, throwable.toString(),null);
                    }
                }));
    }

    /*
    手机号自动登录
     */
    @Override
    public void mAutoPhoneLogin(final String phone, final OnLoginListener listener) {
        // Uses the same phone type as code login, so the reply is handled identically; only the
        // endpoint differs, and no verification code is sent.
        type = W43Constant.LOGIN_TYPE_PHONE;
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().phoneAutoAuth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        onLoginCallback("", phone, "", object, type,listener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        listener.onLoginCallback(400, throwable.toString(),null);
                    }
                }));
    }

    /**
     * Gson turns the untyped reply back into JSON text so that org.json can read it. A code of 200
     * with a non-empty data field fills the singleton and passes it on, while anything else
     * reports the server's code and message with null. For example, {"code":500,"message":"x"}
     * yields (500, "x", null), and a reply without a code yields 0 from optInt.
     */
    private void onLoginCallback(String name, String phone, String password, Object object, int type, OnLoginListener listener) {
        try {
            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(object));
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("message");
            if (code == 200) {
                if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                    // 运行用户中心使用的用户信息
                    LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                    // The reply is parsed into a separate object, and only the listed fields are
                    // copied onto the singleton; any field not set here keeps the value the
                    // singleton already had.
                    LoginControlInfo controlInfo = GsonUtil.getInstance().toModel(jsonObject.optString("data"), LoginControlInfo.class);
                    loginControlInfo.setToken(controlInfo.getToken());
                    if (type == W43Constant.LOGIN_TYPE_PHONE) {
                        // 如果是手机登录，用户名为服务器返回的用户名，密码为服务器返回的密码
                        name = controlInfo.getUsername();
                        // The password is read straight from the raw data JSON rather than from
                        // the parsed model.
                        password = jsonObject.optJSONObject("data").optString("password");
                    }
                    loginControlInfo.setUsername(name);
                    loginControlInfo.setPwd(password);
                    loginControlInfo.setIdentity(controlInfo.isIdentity());
                    loginControlInfo.setReal_auth(controlInfo.isReal_auth());
                    loginControlInfo.setBind_phone(controlInfo.isBind_phone());
                    loginControlInfo.setPhone(controlInfo.getPhone());
                    loginControlInfo.setEnter_url(controlInfo.getEnter_url());
                    loginControlInfo.setIs_adult(controlInfo.isIs_adult());
                    loginControlInfo.setAction(controlInfo.getAction());
                    // 保存用户信息
                    SpHelperUtil.saveUserInfo(loginControlInfo.getUsername(), loginControlInfo.getPhone(), loginControlInfo.getPwd(), type);
                    listener.onLoginCallback(code, msg, loginControlInfo);
                } else {
                    listener.onLoginCallback(code, msg, null);
                }
            } else {
                listener.onLoginCallback(code, msg,null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            L.e(L.TAG, "JSONException: " + e.getMessage());
            listener.onLoginCallback(-1,e.getMessage(),null);
        }
    }
}

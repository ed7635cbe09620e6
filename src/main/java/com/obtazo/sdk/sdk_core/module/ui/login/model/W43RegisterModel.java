/*
 * Performs three registration flows: quick with no parameters, account with username and password,
 * and phone with a verification code. All three send their parameter map to the same register
 * endpoint through the shared reigster method. A successful reply fills the LoginControlInfo
 * singleton, saves the credentials through SpHelperUtil and notifies the listener. Every outcome,
 * success or failure, carries regType, so the caller can tell which flow it came from. The flow
 * kind travels from the public method to the callbacks through the regType field, and each
 * subscription is kept in compositeDisposable.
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
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43RegisterModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43RegisterModel extends BaseModel implements IW43RegisterModel {

    /**
     * These strings are handed back to the listener as the registration type; they are never put
     * into the request map.
     */
    public static final String NORNAL_REGISTER = "account";
    public static final String QUICK_REGISTER = "quick";
    public static final String PHONE_REGISTER = "mobile";
    /**
     * Set by each public method before its request and read when the reply or error arrives, so it
     * reports the most recently started flow.
     */
    private String regType = "";
    /*
    快速注册
     */
    @Override
    public void mQuickRegister(OnRegisterListener listener) {
        regType = QUICK_REGISTER;
        // Quick registration sends an empty map, leaving any account details to the server.
        Map<String, String> map = new TreeMap<>();
        reigster(map,listener);
    }

    /*
    常规注册
     */
    @Override
    public void mRoutineRegister(String userName, String pwd, OnRegisterListener listener) {
        regType = NORNAL_REGISTER;
        Map<String, String> map = new TreeMap<>();
        map.put("username", userName);
        map.put("password", pwd);
        reigster(map,listener);
    }

    /*
    手机注册
     */
    @Override
    public void mPhoneRegister(String mobile, String code, OnRegisterListener listener) {
        regType = PHONE_REGISTER;
        Map<String, String> map = new TreeMap<>();
        // Named as the other phone requests name them; "code" is a common parameter of every request.
        map.put("phone", mobile);
        map.put("verify", code);
        reigster(map,listener);
    }

    /**
     * Shared by all three flows; the callback keeps a reference to the map so the typed password
     * can be read back from it.
     */
    private void reigster(Map<String, String> map,OnRegisterListener listener){
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().register(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            JSONObject jsonObject = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("message");
                            if (code == 200) {
                                if (!TextUtils.isEmpty(jsonObject.optString("data"))) {
                                    LoginControlInfo loginControlInfo = LoginControlInfo.getInstance();
                                    LoginControlInfo userInfo = GsonUtil.getInstance().toModel(jsonObject.optString("data"), LoginControlInfo.class);
                                    loginControlInfo.setToken(userInfo.getToken());
                                    loginControlInfo.setUsername(userInfo.getUsername());
                                    // Account registration takes the password from the request
                                    // map. Quick registration has no password entry, so map.get
                                    // returns null and the stored password is null. Phone
                                    // registration takes the password from the data JSON of the
                                    // reply.
                                    if (!PHONE_REGISTER.equals(regType)){
                                        loginControlInfo.setPwd(map.get("password"));
                                    }else {
                                        loginControlInfo.setPwd(jsonObject.optJSONObject("data").optString("password"));
                                    }
                                    loginControlInfo.setIdentity(userInfo.isIdentity());
                                    loginControlInfo.setReal_auth(userInfo.isReal_auth());
                                    loginControlInfo.setBind_phone(userInfo.isBind_phone());
                                    loginControlInfo.setPhone(userInfo.getPhone());
                                    loginControlInfo.setEnter_url(userInfo.getEnter_url());
                                    loginControlInfo.setIs_adult(userInfo.isIs_adult());
                                    // Saved with the account login type whatever regType is, so a
                                    // phone registration is stored the same way as an account one.
                                    SpHelperUtil.saveUserInfo(loginControlInfo.getUsername(), loginControlInfo.getPhone(), loginControlInfo.getPwd(), W43Constant.LOGIN_TYPE_ACC);
                                    listener.onRegisterCallback(code, msg, loginControlInfo,regType);
                                } else {
                                    listener.onRegisterCallback(code, msg, null,regType);
                                }
                            } else {
                                // Non-200 codes pass on the server's code and message with no user
                                // info, while JSON errors below report -1.
                                listener.onRegisterCallback(code, msg,null,regType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onRegisterCallback(-1, e.getMessage(),null,regType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // Transport failures report code 400 with the throwable text.
                        listener.onRegisterCallback(400, throwable.toString(),null,regType);
                    }
                }));
    }
}

/*
 * Runs the two phone-based recovery requests: one looks up an account by username, the other
 * resets its password with a verification code. Both entry points store type, username and, for
 * the reset, the new password in fields. They then build a sorted parameter map and hand it to
 * phoneForget, which runs the request on an IO thread and answers on the main thread. The response
 * handler reads those fields when the reply arrives, not their values at call time. A success for
 * the password type saves the credentials, and any other type returns the phone from the response
 * data.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ForgotPwdModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:
 * 忘记密码页
 */
public class W43ForgotPwdModel extends BaseModel implements IW43ForgotPwdModel {
    /**
     * Set by the entry points and read by the response handler. newPwd is set only by
     * mPhoneForgetPwd, so after a username-only lookup it keeps its earlier value, or null.
     */
    private String username;
    private String type;
    private String newPwd;

    @Override
    public void mPhoneForgetUser(String type, String username, final OnMobileResetPwdListener listener) {
        this.username = username;
        this.type = type;
        Map<String, String> map = new TreeMap<>();
        map.put("type", type);
        map.put("username", this.username);
        phoneForget(map, listener);
    }

    @Override
    public void mPhoneForgetPwd(String type, String username, String sendCode, String newPwd, final OnMobileResetPwdListener listener) {
        this.newPwd = newPwd;
        this.username = username;
        this.type = type;
        Map<String, String> map = new TreeMap<>();
        map.put("type", type);
        // Code and password are optional. Null or empty values are left out of the request instead
        // of being sent blank.
        if (!TextUtils.isEmpty(sendCode)) {
            map.put("verify_code", sendCode);
        }
        if (!TextUtils.isEmpty(newPwd)) {
            map.put("new_password", newPwd);
            map.put("new_password_repeat", newPwd);
        }
        map.put("username", this.username);
        phoneForget(map, listener);
    }

    /**
     * This is the request path both entry points share. Every callback passes the type field, so a
     * listener can tell which step answered.
     */
    public void phoneForget(Map<String, String> map, final OnMobileResetPwdListener listener) {
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().phoneForget(map).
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
                                // For the password type the listener is told first and the new
                                // credentials are saved right after. Any other type gets the phone
                                // field of the response data object as its message.
                                if (W43Constant.FORGOT_PASSWORD.equals(type)) {
                                    listener.onPhoneForgetCallback(type, 200, "重置密码成功");
                                    SpHelperUtil.saveUserInfo(username, "", newPwd, W43Constant.LOGIN_TYPE_ACC);
                                } else {
                                    listener.onPhoneForgetCallback(type, 200, jo.optJSONObject("data").optString("phone"));
                                }
                            } else {
                                listener.onPhoneForgetCallback(type, code, msg);
                            }
                        } catch (JSONException e) {
                            // A parse failure reports code -1 and a request error reports 400,
                            // each with the stored type.
                            e.printStackTrace();
                            listener.onPhoneForgetCallback(type, -1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onPhoneForgetCallback(type, 400, throwable.toString());
                    }
                })
        );
    }
}

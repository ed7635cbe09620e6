/*
 * Sends a password change request for the logged-in account and reports the outcome through one
 * listener callback. The old and new passwords go into a sorted map, with the new one repeated as
 * its confirmation. The request runs on an IO thread, and its result is delivered on the Android
 * main thread. On code 200 the stored account credentials are updated with the new password before
 * the listener hears of success. Any other code, a JSON parse failure or a request error each end
 * in a single callback carrying its own code.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ChangePwdModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:
 * 修改密码数据适配器
 */
public class W43ChangePwdModel extends BaseModel implements IW43ChangePwdModel {
    @Override
    public void mResetPwd(String oldPsw, final String newPsw, final OnChangePwdListener listener) {
        // The username is read before the request starts, so the credentials saved on success
        // belong to the account that was logged in when the change began.
        final String username = LoginControlInfo.getInstance().getUsername();
        Map<String, String> map = new TreeMap<>();
        map.put("old_password", oldPsw);
        map.put("new_password", newPsw);
        map.put("new_password_repeat", newPsw);
        // The subscription goes into compositeDisposable, which the base model owns. Parse
        // failures report code -1 and request errors report 400.
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().modifyPassword(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            // The response object is re-serialised with Gson and parsed as JSON,
                            // so a missing code reads as 0 and takes the failure branch.
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            if (code == 200) {
                                SpHelperUtil.saveUserInfo(username, "", newPsw, W43Constant.LOGIN_TYPE_ACC);
                                listener.onChangePwdCallback(200, "修改密码成功");
                            } else {
                                listener.onChangePwdCallback(code, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onChangePwdCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(throwable.toString());
                        listener.onChangePwdCallback(400, throwable.toString());
                    }
                })
        );
    }
}

/*
 * Uploads one error-log string through the sdkError call on the io scheduler and reports the
 * server's code and message to the listener on the Android main thread; the subscription joins
 * compositeDisposable from BaseModel.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ErrorLogModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the stored crash log text through sdk/error, under the key "message".
 */
public class W43ErrorLogModel extends BaseModel implements IW43ErrorLogModel {

    @Override
    public void sdkError(String errorLog, final OnErrorLogListener listener) {
        Map<String, String> map = new TreeMap<>();
        // The whole log goes as one field.
        map.put("message", errorLog);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().sdkError(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            // The reply is turned back into JSON with Gson so org.json can read
                            // it; a missing code reads as 0.
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            // No code is treated specially here; the listener decides what 200
                            // means.
                            listener.onSdkErrorCallback(code, msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // -1 marks a reply that is not a JSON object.
                            listener.onSdkErrorCallback(-1, e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // 400 marks a failed request, with the throwable's text as the message.
                        listener.onSdkErrorCallback(400, throwable.toString());
                    }
                }));
    }
}

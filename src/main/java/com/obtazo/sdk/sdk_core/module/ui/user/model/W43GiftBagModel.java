/*
 * Sends two gift requests, one for the list and one to claim a gift. Both use the parameter map
 * from W43RedPacketModel.roleMap(), run on the io scheduler, report on the main thread and are
 * added to compositeDisposable. The list callback receives a code, a message and a list of
 * JSONObjects. The claim callback receives a code, a message, the requested id and the gift code.
 * Failures follow one pattern: -1 with the parse message when the response JSON cannot be read,
 * and 400 with the throwable text when the request fails. In both cases the list is empty and the
 * gift code is "".
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43GiftBagModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:
 * 礼包页：礼包列表（data 为数组，每项 id、name、content、num、sn、status）与领取礼包（data.sn 为礼包码）
 */
public class W43GiftBagModel extends BaseModel implements IW43GiftBagModel {

    @Override
    public void mGiftBagList(final OnGiftBagListener listener) {
        // The list request sends only the role parameters.
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().giftBagList(W43RedPacketModel.roleMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            // The response object is turned back into JSON with Gson and parsed,
                            // so fields are read with opt methods.
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            int code = jo.optInt("code");
                            String msg = jo.optString("message");
                            // Starts empty, so the listener always gets a non-null list.
                            List<JSONObject> list = new ArrayList<>();
                            JSONArray data = jo.optJSONArray("data");
                            // Items are collected only for code 200 with an array in "data". Any
                            // other code, or "data" missing or not an array, gives an empty list.
                            if (code == 200 && data != null) {
                                for (int i = 0; i < data.length(); i++) {
                                    // An element that is not an object throws JSONException. The
                                    // catch then sends a new empty list, so the items already
                                    // collected are dropped.
                                    list.add(data.getJSONObject(i));
                                }
                            }
                            listener.onGiftBagListCallback(code, msg, list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A new empty list is sent together with -1.
                            listener.onGiftBagListCallback(-1, e.getMessage(), new ArrayList<JSONObject>());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // 400 stands for any transport or stream error, with an empty list.
                        listener.onGiftBagListCallback(400, throwable.toString(), new ArrayList<JSONObject>());
                    }
                }));
    }

    @Override
    public void mGiftBagFinish(final String giftBagId, final OnGiftBagListener listener) {
        // "gift_bag_id" is added to the role parameters for the claim request.
        Map<String, String> map = W43RedPacketModel.roleMap();
        map.put("gift_bag_id", giftBagId);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().giftBagFinish(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        try {
                            JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(object));
                            // A missing or non-object "data" gives "" as the gift code, and so
                            // does a missing "sn".
                            JSONObject data = jo.optJSONObject("data");
                            listener.onGiftBagFinishCallback(jo.optInt("code"), jo.optString("message"), giftBagId,
                                    data == null ? "" : data.optString("sn"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // giftBagId is passed back in every outcome, so the caller can match
                            // the result to the row that was tapped.
                            listener.onGiftBagFinishCallback(-1, e.getMessage(), giftBagId, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        // 400 stands for any transport or stream error, and the gift code is then
                        // empty.
                        listener.onGiftBagFinishCallback(400, throwable.toString(), giftBagId, "");
                    }
                }));
    }
}

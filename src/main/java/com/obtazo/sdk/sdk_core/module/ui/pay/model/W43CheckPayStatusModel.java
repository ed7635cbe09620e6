/*
 * Polls the payment-status endpoint for one order over a five-minute window. When the server
 * reports the order as paid, it notifies the game side and may open a VIP recharge activity page.
 * A CountDownTimer drives the polling. Each poll subscribes on the io scheduler, handles the reply
 * on the main thread and is added to the inherited compositeDisposable. Status 1 cancels the
 * timer, and activityDisplay then compares the stored activity URL with the configured one, so a
 * given URL is shown again only if an earlier display did not succeed.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.model;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43VipActivityDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class W43CheckPayStatusModel extends BaseModel {
    /**
     * When order_num is empty the method only logs and starts no timer. amount is accepted but not
     * read here, and initModel is used only to show the activity page once payment succeeds.
     */
    public void checkPayResult(final String order_num, final String amount, final W43InitModel initModel) {
        if (TextUtils.isEmpty(order_num)) {
            L.i(L.TAG, "check pay status , order_num is null");
        } else {
            // The timer runs for 300000 ms with a 40000 ms interval, so ticks fall at about 0, 40,
            // 80 … 280 s elapsed, and onFinish makes one last check at 300 s.
            CountDownTimer timer = new CountDownTimer(300 * 1000, 40 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed time is 300000 minus millisUntilFinished. The tick that fires at
                    // start has about 0 ms elapsed, so it never polls. Polling from a tick also
                    // needs a non-empty login token.
                    if (300 * 1000 - millisUntilFinished > 40 * 1000 && !TextUtils.isEmpty(LoginControlInfo.getInstance().getToken())) {
                        checkPayStatus();
                    }
                }

                @Override
                public void onFinish() {
                    // The final poll at the end of the window skips the token check.
                    checkPayStatus();
                }

                // Each call sends its own request and does not wait for earlier ones, so a slow
                // reply can overlap the next tick's request.
                private void checkPayStatus() {
                    Map<String, String> map = new TreeMap<>();
                    map.put("order_id", order_num);
                    compositeDisposable.add(RetrofitHelper.getRetrofitApi().payStatus(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Consumer<Object>() {
                                        @Override
                                        public void accept(Object o) throws Exception {
                                            try {
                                                // The response object is serialized back to JSON
                                                // with Gson and re-read with JSONObject so fields
                                                // can be read by key. A missing code reads as 0 and
                                                // is ignored like any other non-200 reply.
                                                JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                                int code = jo.optInt("code");
                                                if (code == 200) {
                                                    // Only status 1 counts as paid. Any other status
                                                    // leaves the timer running, so a later tick polls
                                                    // again.
                                                    int orderStatus = jo.optJSONObject("data").optInt("status", 0);
                                                    boolean isReport = jo.optJSONObject("data").optBoolean("report", false);
                                                    String reportAmount = jo.optJSONObject("data").optString("report_amount", "0");
                                                    float money = Float.valueOf(reportAmount);
                                                    if (orderStatus == 1) {
                                                        // The reported amount reaches the game callback only
                                                        // when report is true. For example, report true with
                                                        // report_amount "6.00" passes money 6.0.
                                                        if (isReport) {
                                                            //有上报过， 会有游戏服 status 成功
                                                            ServerApi.getInstance().sdkOnPayOrderStatusCallback(order_num, money);
                                                        }
                                                        // Cancelling here stops any further ticks and the
                                                        // onFinish check for this order.
                                                        cancel();
                                                        /**
                                                         * 首先判断充值活动是否展示过，如果未展示过，直接走充值活动展示流程，展示过,继续判断本次充值活动和上次页面充值活动是否一致，
                                                         * 如果活动不同，走最新的充值活动流程
                                                         */
                                                        if (TextUtils.isEmpty(SpHelperUtil.getString(SPConstantKey.VIP_ACTIVITY, ""))) {
                                                            // Example: with nothing stored, the page is shown.
                                                            // With stored URL A and configured URL B, it is
                                                            // shown. With A stored and A configured, nothing
                                                            // happens.
                                                            activityDisplay(initModel);
                                                        } else if (!SpHelperUtil.getString(SPConstantKey.VIP_ACTIVITY, "").equals(ConfigInfo.getInstance().getVip_activity_url())) {
                                                            activityDisplay(initModel);
                                                        }
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            L.e(L.TAG, "throwable: " + throwable.toString());
                                        }
                                    }
                            ));
                }

            };
            // No reference to the timer is kept, so each call to checkPayResult starts a separate
            // polling loop that only a paid reply can stop early.
            timer.start();
        }
    }

    /**
     * VIP充值引导活动页展示
     *
     * @param initModel
     */
    public void activityDisplay(W43InitModel initModel) {
        // The display is delegated to initModel with the current config URL, and the outcome
        // arrives later through the listener.
        initModel.activityDisplay(ConfigInfo.getInstance().getVip_activity_url(), new IW43InitModel.OnActivityDisplayListener() {
            @Override
            public void onActivityDisplayCallback(boolean success) {
                // On failure nothing is stored, so the next paid order tries the same URL again.
                if (success) {
                    new W43VipActivityDialog(AppInfo.getInstance().getActivity()).show();
                    // Storing the URL after the dialog is shown is what makes the comparison in
                    // checkPayResult skip this URL next time. The VIP activity float flag is then
                    // set to true.
                    SpHelperUtil.putString(SPConstantKey.VIP_ACTIVITY, ConfigInfo.getInstance().getVip_activity_url());
                    LoginControlInfo.getInstance().setVip_activity_foat_show(true);
                }
            }
        });
    }
}

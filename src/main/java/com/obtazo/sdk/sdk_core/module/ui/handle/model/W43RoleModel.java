/*
 * Reports the player's current game role to the server and works out which reminders still need
 * showing for that role. submitRoleInfo copies the role fields into the shared RoleInfo singleton
 * and then posts them with an event type. remindStat later reads the role id and server id back
 * from that singleton, so it relies on an earlier submit for the same role. Both requests run on
 * the io scheduler, deliver their result on the main thread and are added to the inherited
 * compositeDisposable. Once a request is sent, every outcome ends in a listener call: success, a
 * bad status, an unparsable reply or a stream error.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.ArrayUtrils;
import com.obtazo.sdk.sdk_core.genneral.utils.MapUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43RoleModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class W43RoleModel extends BaseModel implements IW43RoleModel{
    @Override
    public void submitRoleInfo(RoleTypeEntity type, SubRoleEntity roleInfo, final OnSubmitRoleInfoListener listener) {
        // Without a session token nothing is stored or sent and the listener is never called, so a
        // caller waiting on the callback gets no reply in this case.
        if (TextUtils.isEmpty(LoginControlInfo.getInstance().getToken())) {
            L.e(L.TAG, "未登录用户账号");
            return;
        }
        //增加角色信息
        RoleInfo currentRole = RoleInfo.getInstance();
        // The singleton is updated before the request is made, so it keeps these values even if
        // the server later rejects them; remindStat reads role_id and game_sid from here.
        currentRole.setGame_sid(roleInfo.game_sid);
        currentRole.setGame_sid_name(roleInfo.game_sid_name);
        currentRole.setRole_id(roleInfo.role_id);
        currentRole.setRole_name(roleInfo.role_name);
        currentRole.setRole_level(roleInfo.role_level);
        currentRole.setRole_balance(roleInfo.role_balance);
        currentRole.setRole_create_time(roleInfo.role_create_time);
        currentRole.setRole_gender(roleInfo.role_gender);
        currentRole.setRole_power(roleInfo.role_power);
        currentRole.setVip_level(roleInfo.vip_level);
        currentRole.setParty_id(roleInfo.party_id);
        currentRole.setParty_name(roleInfo.party_name);
        currentRole.setParty_role_id(roleInfo.party_role_id);
        currentRole.setParty_role_name(roleInfo.party_role_name);
        currentRole.setProfession_id(roleInfo.profession_id);
        currentRole.setProfession(roleInfo.profession);
        currentRole.setRebirth_level(roleInfo.rebirth_level);
        // Maps the event to its wire value; any RoleTypeEntity other than these three leaves
        // typeStr as initialised here.
        String typeStr = "";
        if (type == RoleTypeEntity.REGISTER) {
            typeStr = "register";
        }
        if (type == RoleTypeEntity.LOGIN) {
            typeStr = "login";
        }
        if (type == RoleTypeEntity.LEVEL_UP) {
            typeStr = "level_up";
        }
        // A TreeMap iterates in key order, so the parameters are handed over sorted by name.
        // Map.putAll means any key produced by MapUtil.format replaces an earlier entry of the
        // same name, including type.
        Map<String, String> map = new TreeMap<>();
        map.put("type", typeStr);
        map.putAll(MapUtil.format(roleInfo));
        // Logs the full parameter map, including every role field, at error level.
        L.e(map.toString());
        // Holding the subscription in compositeDisposable ties it to the model's disposable set so
        // it can be cancelled with the others.
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi()
                        .roleAuth(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    // The reply arrives as an untyped object, so it is
                                    // re-serialised with Gson and read as a JSONObject. A missing
                                    // code reads as 0 and a missing message as an empty string,
                                    // and 0 is treated as a failure.
                                    JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    final int code = jo.optInt("code");
                                    final String message = jo.optString("message");
                                    // Any code other than 200 shows the server message as a toast,
                                    // but the listener receives the code and message in both
                                    // cases.
                                    if (code != 200) {
                                        ToastUtil.showShortToastSafe(message);
                                    }
                                    listener.onSubmitRoleInfoCallback(code, message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showShortToastSafe(e.getMessage());
                                    listener.onSubmitRoleInfoCallback(-1, e.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Network and other stream errors take the same -1 path as a parse
                                // failure, each with a short toast.
                                ToastUtil.showShortToastSafe(throwable.getMessage());
                                listener.onSubmitRoleInfoCallback(-1, throwable.getMessage());
                            }
                        })
        );
    }

    @Override
    public void remindStat(final OnRemindStatListener listener) {
        // The request is built from the logged-in username and from the role and server last
        // stored by submitRoleInfo.
        Map<String, String> map = new TreeMap<>();
        map.put("username", LoginControlInfo.getInstance().getUsername());
        map.put("role_id", RoleInfo.getInstance().getRole_id());
        map.put("server_id", RoleInfo.getInstance().getGame_sid());
        compositeDisposable.add(
                RetrofitHelper.getRetrofitApi()
                        .remindStat(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                try {
                                    JSONObject jo = new JSONObject(GsonUtil.getInstance().toJson(o));
                                    int code = jo.optInt("code");
                                    // Only a 200 reply computes new reminder state. Every other
                                    // code leaves the stored state as it was, but the listener is
                                    // still called.
                                    if (code == 200) {
                                        //获取本地上红包状态,礼包状态,新手引导状态
                                        String remindStat = "";
                                        // The local record is a JSON array of objects keyed by
                                        // account. The loop has no break, so if several entries
                                        // match the current username the last one wins; with no
                                        // match remindStat keeps its initial value.
                                        JSONArray array = SpHelperUtil.obtainRemindStat();
                                        if (array.length() > 0) {
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject joRemindStat = array.getJSONObject(i);
                                                if (joRemindStat.optString("account").equals(LoginControlInfo.getInstance().getUsername())) {
                                                    remindStat = joRemindStat.optString("remind_stat");
                                                }
                                            }
                                        }
                                        //获取服务器上红包状态,礼包状态
                                        RemindStatBean.RemindStatData data = GsonUtil.getInstance().toModel(jo.optString("data"), RemindStatBean.RemindStatData.class);
                                        //配置新的提醒状态(服务器状态减去本地已有状态)
                                        RemindStatBean.RemindStatData arrayNew = new RemindStatBean.RemindStatData();
                                        // If the local state parses to null, the else branch keeps
                                        // each server list whole. Otherwise each server list is
                                        // passed to ArrayUtrils.getSubtract together with its
                                        // local counterpart, and a missing local list is passed as
                                        // an empty array.
                                        RemindStatBean.RemindStatData localArray = GsonUtil.getInstance().toModel(remindStat, RemindStatBean.RemindStatData.class);
                                        if (localArray != null) {
                                            List<String> redBagsNew = ArrayUtrils.getSubtract(
                                                    ArrayUtrils.asList(data.getRedBags()),
                                                    ArrayUtrils.asList(localArray.getRedBags() == null ? new String[]{} : localArray.getRedBags())
                                            );
                                            List<String> giftsNew = ArrayUtrils.getSubtract(
                                                    ArrayUtrils.asList(data.getGifts()),
                                                    ArrayUtrils.asList(localArray.getGifts() == null ? new String[]{} : localArray.getGifts())
                                            );
                                            List<String> guidesNew = ArrayUtrils.getSubtract(
                                                    ArrayUtrils.asList(data.getGuides()),
                                                    ArrayUtrils.asList(localArray.getGuides() == null ? new String[]{} : localArray.getGuides())
                                            );
                                            arrayNew.setRedBags(ArrayUtrils.toArray(redBagsNew));
                                            arrayNew.setGifts(ArrayUtrils.toArray(giftsNew));
                                            arrayNew.setGuides(ArrayUtrils.toArray(guidesNew));
                                        } else {
                                            arrayNew.setRedBags(data.getRedBags());
                                            arrayNew.setGifts(data.getGifts());
                                            arrayNew.setGuides(data.getGuides());
                                        }
                                        // The result is stored only on the LoginControlInfo
                                        // singleton, because the callback carries no data.
                                        LoginControlInfo.getInstance().setArrayOld(arrayNew);
                                        listener.onRemindStatCallback();
                                    } else {
                                        listener.onRemindStatCallback();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onRemindStatCallback();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Unlike submitRoleInfo, a stream error here is only logged, with
                                // no toast, before the listener is called.
                                L.e(throwable.toString());
                                listener.onRemindStatCallback();
                            }
                        })
        );
    }
}

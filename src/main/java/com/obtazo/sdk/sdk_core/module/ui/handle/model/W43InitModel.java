/*
 * Loads SDK start-up state from the server and reports each result to a caller-supplied listener.
 * W43InitModel sends its requests (remote config, device activation, activity display check, bind
 * popup check and update check) on the RxJava IO scheduler and handles replies on the Android main
 * thread. Each subscription is added to the inherited compositeDisposable. config() fills the
 * ConfigInfo singleton and stores the create-storage flag; onSplashDownLoad and
 * onApplyPermissionHandle later read those values, so they only behave as configured after a
 * config reply has been handled. Local SDKParams entries override several server values.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.base.BaseModel;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.http.retrofit.RetrofitHelper;
import com.obtazo.sdk.sdk_core.genneral.utils.FileUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.genneral.utils.image.DownLoadImageService;
import com.obtazo.sdk.sdk_core.genneral.utils.image.ImageDownLoadCallBack;
import com.obtazo.sdk.sdk_core.genneral.utils.json.GsonUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.ApplyPermission;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43InitModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class W43InitModel extends BaseModel implements IW43InitModel {
    /**
     * Set while a config request is in flight so that a second config() call returns at once; that
     * caller's listener is never called. Both consumers clear it before doing anything else.
     */
    private boolean isConfig=false;

    @Override
    public void config(final OnInitListener listener) {
        if(!isConfig){
            isConfig=true;
            Map<String, String> map = new TreeMap<>();
            // The request is sent with an empty parameter map.
            compositeDisposable.add(RetrofitHelper.getRetrofitApi().config(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Cleared first so that a later config() can send again even if
                            // parsing below fails.
                            isConfig=false;
                            try {
                                // The reply object is turned back into JSON text with Gson and
                                // then read with org.json, so missing keys give optInt 0 and
                                // optString "" rather than exceptions.
                                JSONObject jo=new JSONObject(GsonUtil.getInstance().toJson(o));
                                int code=jo.optInt("code");
                                String msg=jo.optString("message");
                                SDKParams developInfo=AppInfo.getInstance().getSDKParams();
                                // ConfigInfo is filled only on code 200. The listener below gets
                                // the code and message whatever the code is.
                                if(code==200){
                                    ConfigInfo configInfo=ConfigInfo.getInstance();
                                    JSONObject data=jo.optJSONObject("data");
                                    configInfo.setLogin_swift(data.optInt("login_swift"));
                                    configInfo.setBuoy(data.optInt("buoy"));
                                    configInfo.setExamining(data.optInt("examining"));
                                    configInfo.setGm_url(data.optString("gm_url"));
                                    configInfo.setDownload_url(data.optString("download_url"));
                                    configInfo.setGm_qq(data.optString("gm_qq"));
                                    configInfo.setGm_phone(data.optString("gm_phone"));
                                    configInfo.setAdult_verify(data.optInt("adult_verify"));
                                    configInfo.setNativeX(data.optInt("native"));
                                    configInfo.setRed_bag_active(data.optString("red_bag_active"));
                                    String guide_url=data.optString("guide_url");
                                    if (!TextUtils.isEmpty(guide_url) && !guide_url.startsWith("http")) {
                                        guide_url="http://"+guide_url;
                                    }
                                    configInfo.setGuide_url(guide_url);
                                    String activity_url=data.optString("activity_url");
                                    if (!TextUtils.isEmpty(activity_url) && !activity_url.startsWith("http")) {
                                        activity_url="http://"+activity_url;
                                    }
                                    configInfo.setActivity_url(activity_url);
                                    String exchange_group=data.optString("exchange_group");
                                    // Starts as a zero-length array so that ConfigInfo gets an
                                    // empty array, not null, when exchange_group is missing.
                                    String[] exchangeGroups=new String[0];
                                    if (!TextUtils.isEmpty(exchange_group)) {
                                        // exchange_group holds the text of a JSON array. Each
                                        // element is stored through toString, so ["a",12] becomes
                                        // {"a","12"}. Text that is not a valid array throws
                                        // JSONException, and the catch below reports -1.
                                        JSONArray param=new JSONArray(exchange_group);
                                        exchangeGroups=new String[param.length()];
                                        for(int i=0;i<param.length();i++){
                                            exchangeGroups[i]=param.get(i).toString();
                                        }
                                    }
                                    configInfo.setExchange_group(exchangeGroups);
                                    configInfo.setRegister_disabled(data.optInt("register_disabled"));
                                    int quick_register=data.optInt("quick_register");
                                    if(developInfo!=null){
                                        // A local QUICK_REGISTER entry overrides the server and is
                                        // inverted: true gives 0 and false gives 1.
                                        if(developInfo.contains("QUICK_REGISTER")){
                                            quick_register=developInfo.getBoolean("QUICK_REGISTER",true)?0:1;
                                        }
                                    }
                                    configInfo.setQuick_register(quick_register);
                                    // Falls back to 3 when the server omits default_login_type. A
                                    // local DEFAULT_LOGIN_TYPE entry replaces either value.
                                    int default_login_type=data.optInt("default_login_type",3);
                                    if(developInfo!=null){
                                        if(developInfo.contains("DEFAULT_LOGIN_TYPE")){
                                            default_login_type=developInfo.getInt("DEFAULT_LOGIN_TYPE");
                                        }
                                    }
                                    configInfo.setDefault_login_type(default_login_type);
                                    configInfo.setName_verify(data.optInt("name_verify"));
                                    int show_channel_name=data.optInt("show_channel_name");
                                    if(developInfo!=null){
                                        // Inverted like QUICK_REGISTER: a local
                                        // IS_SHOW_CHANNEL_NAME of true stores 0.
                                        if(developInfo.contains("IS_SHOW_CHANNEL_NAME")){
                                            show_channel_name=developInfo.getBoolean("IS_SHOW_CHANNEL_NAME",true)?0:1;
                                        }
                                    }
                                    configInfo.setShow_channel_name(show_channel_name);
                                    int create_storage=data.optInt("is_create_storage");
                                    // The server's value counts as true only when it is exactly 1.
                                    // A local IS_CREATE_STORAGE entry replaces it.
                                    boolean is_create_storage=create_storage==1;
                                    if(developInfo!=null){
                                        if(developInfo.contains("IS_CREATE_STORAGE")){
                                            is_create_storage=developInfo.getBoolean("IS_CREATE_STORAGE",false);
                                        }
                                    }
                                    // Stored through SpHelperUtil rather than ConfigInfo;
                                    // onApplyPermissionHandle reads it back from there.
                                    SpHelperUtil.putBoolean(SPConstantKey.IS_CREATE_STORAGE,is_create_storage);
                                    int subscribe=data.optInt("subscribe");
                                    if(developInfo!=null){
                                        if(developInfo.contains("SUBSCRIBE")){
                                            // Not inverted, unlike the entries above: a local
                                            // SUBSCRIBE of true gives 1.
                                            subscribe=developInfo.getBoolean("SUBSCRIBE",false)?1:0;
                                        }
                                    }
                                    configInfo.setSubscribe(subscribe);
                                    String vip_activity_url=data.optString("vip_activity_url");
                                    if (!TextUtils.isEmpty(vip_activity_url) && !vip_activity_url.startsWith("http")) {
                                        vip_activity_url="http://"+vip_activity_url;
                                    }
                                    configInfo.setVip_activity_url(vip_activity_url);
                                    configInfo.setCheck_bind_popup(data.optBoolean("check_bind_popup"));
                                    configInfo.setAgreement_popup(data.optInt("agreement_popup"));
                                    configInfo.setForbid_vm(data.optInt("forbid_vm"));
                                    configInfo.setUser_logout(data.optInt("user_logout"));
                                    configInfo.setAgreement_checked(data.optInt("agreement_checked"));
                                    configInfo.setCaict_cert(data.optString("caict_cert"));
                                    configInfo.setSplash_url(data.optString("splash_url"));
                                    String agreementUserUrl=data.optString("agreement_user_url");
                                    // An empty or missing agreement_user_url falls back to the
                                    // built-in HttpConstant address, so ConfigInfo never holds an
                                    // empty user agreement URL after a successful reply.
                                    if(TextUtils.isEmpty(agreementUserUrl)){
                                        agreementUserUrl= HttpConstant.REGIST_AGREE_URL;
                                    }
                                    configInfo.setAgreement_user_url(agreementUserUrl);
                                    String agreementPrivacyUrl=data.optString("agreement_privacy_url");
                                    if(TextUtils.isEmpty(agreementPrivacyUrl)){
                                        agreementPrivacyUrl= HttpConstant.PRIVACY_AGREE_URL;
                                    }
                                    configInfo.setAgreement_privacy_url(agreementPrivacyUrl);
                                    // Defaults to 0 when use_currency is absent.
                                    int useCurrency=data.optInt("use_currency",0);
                                    configInfo.setUse_currency(useCurrency);
                                }
                                listener.onConfigCallback(code,msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parse failures are reported as code -1 with the exception
                                // message.
                                listener.onConfigCallback(-1,e.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            isConfig=false;
                            L.e(L.TAG, "throwable: " + throwable.toString());
                            // Network or transport errors are reported as code 400 with the
                            // throwable's text.
                            listener.onConfigCallback(400,throwable.toString());
                        }
                    }));
        }
    }

    @Override
    public void active(final OnActiveListener listener) {
       // The cached value has the form "<activation code>!<base URL>", as written on success
       // below.
       String device_active=SpHelperUtil.getString(SPConstantKey.DEVICE_ACTIVE, "");
        if(!TextUtils.isEmpty(device_active)&& HttpConstant.BASE_URL.equals(device_active.split("!")[1])){
            // Reports success at once without a request.
            listener.onActiveCallback(true,"激活成功");
        }else{
            Map<String, String> map = new TreeMap<>();
            compositeDisposable.add(RetrofitHelper.getRetrofitApi().activation(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            try {
                                JSONObject jo=new JSONObject(GsonUtil.getInstance().toJson(o));
                                if(jo.optInt("code")==200){
                                    // The activation code is saved together with the base URL it
                                    // was obtained from, in the format that the check above splits
                                    // on.
                                    SpHelperUtil.putString(SPConstantKey.DEVICE_ACTIVE, jo.getJSONObject("data").optString("code")+"!"+HttpConstant.BASE_URL);
                                    listener.onActiveCallback(true,"激活成功");
                                }else{
                                    // A non-200 reply is reported as failure with the server's
                                    // message.
                                    listener.onActiveCallback(false,jo.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onActiveCallback(false,e.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            L.e(L.TAG, "throwable: " + throwable.toString());
                            // Unlike config(), this reports the throwable's message, not its full
                            // string.
                            listener.onActiveCallback(false,throwable.getMessage());
                        }
                    }));
        }

    }

    @Override
    public void activityDisplay(String activityUrl,final OnActivityDisplayListener listener) {
        // An empty URL sends no request and leaves the listener uncalled.
        if(!TextUtils.isEmpty(activityUrl)){
            String url=activityUrl.substring(0,activityUrl.lastIndexOf("/")+1);
            String activityId=activityUrl.substring(activityUrl.lastIndexOf("/")+1);
            Map<String, String> map = new TreeMap<>();
            // The logged-in token is sent as access-token, so this expects LoginControlInfo to
            // hold a session.
            map.put("access-token", LoginControlInfo.getInstance().getToken());
            compositeDisposable.add(RetrofitHelper.getRetrofitApi(url).activityCheck(HttpConstant.CHECK+activityId,map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            try {
                                JSONObject jo=new JSONObject(GsonUtil.getInstance().toJson(o));
                                if(jo.optInt("code")==200){
                                    // The listener is called only on code 200. display defaults to
                                    // false when it is absent from data.
                                    listener.onActivityDisplayCallback(jo.getJSONObject("data").optBoolean("display",false));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            L.e(L.TAG, "throwable: " + throwable.toString());
                        }
                    }));
        }
    }

    @Override
    public void bindPopupCheck(String token, final OnBindPopupCheckListener listener) {
        Map<String, String> map = new TreeMap<>();
        map.put("token", token);
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().bindPopupCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        try {
                            JSONObject jo=new JSONObject(GsonUtil.getInstance().toJson(o));
                            if(jo.optInt("code")==200){
                                JSONObject bindPopupObject=jo.optJSONObject("data").optJSONObject("bind_popup");
                                if(bindPopupObject!=null){
                                    // The parsed object is copied field by field into a new
                                    // BindPopup. Only section, popup, type and days reach the
                                    // listener.
                                    LoginControlInfo.BindPopup bindPopupData=GsonUtil.getInstance().toModel(bindPopupObject.toString(), LoginControlInfo.BindPopup.class);
                                    LoginControlInfo.BindPopup bindPopup=new LoginControlInfo.BindPopup();
                                    bindPopup.setSection(bindPopupData.getSection());
                                    bindPopup.setPopup(bindPopupData.isPopup());
                                    bindPopup.setType(bindPopupData.getType());
                                    bindPopup.setDays(bindPopupData.getDays());
                                    listener.onBindPopupCheckCallback(bindPopup);
                                    return;
                                }
                                // Reached when code is 200 but data has no bind_popup object.
                                listener.onBindPopupCheckCallback(null);
                                return;
                            }
                            listener.onBindPopupCheckCallback(null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onBindPopupCheckCallback(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        listener.onBindPopupCheckCallback(null);
                    }
                }));
    }

    @Override
    public void checkUpdate(final OnCheckUpdateListener listener) {
        // A one-element array so the anonymous consumers can share a mutable flag. It is set
        // before parsing so that an error routed to the error consumer after the success consumer
        // has run does not call the listener a second time.
        final boolean[] isSuccess={false};
        Map<String, String> map = new TreeMap<>();
        compositeDisposable.add(RetrofitHelper.getRetrofitApi().checkUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        isSuccess[0]=true;
                        try {
                            JSONObject jo=new JSONObject(GsonUtil.getInstance().toJson(o));
                            if(jo.optInt("code")==200){
                                // An empty or missing data string gives a null bean rather than a
                                // Gson parse. Otherwise data is mapped onto CheckUpdateBean.
                                CheckUpdateBean bean=TextUtils.isEmpty(jo.optString("data"))?null:GsonUtil.getInstance().toModel(jo.optString("data"), CheckUpdateBean.class);
                                listener.onCheckUpdateCallback(bean);
                                return;
                            }
                            listener.onCheckUpdateCallback(null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onCheckUpdateCallback(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        L.e(L.TAG, "throwable: " + throwable.toString());
                        if(!isSuccess[0]){
                            listener.onCheckUpdateCallback(null);
                        }
                    }
                }));
    }
    /**
     * The last splash URL for which this instance started a download. It stops the same URL being
     * fetched again during the life of the object.
     */
    String splashUrl="";
    @Override
    public void onSplashDownLoad() {
        String url=ConfigInfo.getInstance().getSplash_url();
        // Needs config() to have stored splash_url first. An empty URL does nothing.
        if(!TextUtils.isEmpty(url) && !splashUrl.equals(url)){
            String fileName=PictureConfig.SPLANSH_PATH;
            boolean isFile=FileUtil.isFileDirectoryExist(fileName);
            if(isFile) {
                File file=new File(fileName);
                // When the splash directory exists, the name part of its first listed file is
                // compared with the name part of the URL. A match means the image is already
                // cached, so nothing is downloaded and splashUrl is not updated.
                if(FileUtil.getNamePart(file.listFiles()[0].getAbsolutePath()).equals(FileUtil.getNamePart(url))){
                    return;
                }
            }
            // Recorded before the download starts, so a failed download is not retried by later
            // calls with the same URL.
            splashUrl=url;
            DownLoadImageService service = new DownLoadImageService(AppInfo.getInstance().getApplication(),url,
                    fileName, new ImageDownLoadCallBack() {

                @Override
                public void onDownLoadSuccess(File file) {
                    System.out.print("DownLoadImageService"+file);
                }

                @Override
                public void onDownLoadFailed() {
                    System.out.print("DownLoadImageService失败");
                    // 下载失败
                }
            });
            // 启动图片下载线程
            new Thread(service).start();
        }
    }

    @Override
    public void onApplyPermissionHandle(Activity activity, final OnApplyPermissionHandleListener listener) {
        // agreement_popup is 0 until a successful config reply sets it. When it is 1, storage is
        // requested only if the stored IS_CREATE_STORAGE flag from config() is true.
        if(ConfigInfo.getInstance().getAgreement_popup()==1){
            boolean isCreateStorage=SpHelperUtil.getBoolean(SPConstantKey.IS_CREATE_STORAGE,false);
            if (isCreateStorage) {
                ApplyPermission.applyPermissionStorage(activity,
                        W43Constant.titleStorage, W43Constant.storagePhone, new ApplyPermission.OnApplyPermissionListener() {
                            @Override
                            public void onCallback(boolean b) {
                                listener.onApplyPermissionHandleCallback();
                            }
                        });
            }else {
                listener.onApplyPermissionHandleCallback();
            }
        }else {
            // In the other branch, the application-level switch can skip the request entirely.
            // Otherwise the whole STORAGE permission group is requested through
            // ApplyPermission.permission.
            if(AppInfo.getInstance().isClosePermission()){
                listener.onApplyPermissionHandleCallback();
            }else {
                ApplyPermission.permission(activity,new String[]{Manifest.permission_group.STORAGE},new ApplyPermission.OnApplyPermissionListener() {
                    @Override
                    public void onCallback(boolean b) {
                        listener.onApplyPermissionHandleCallback();
                    }
                });
            }
        }
    }
}

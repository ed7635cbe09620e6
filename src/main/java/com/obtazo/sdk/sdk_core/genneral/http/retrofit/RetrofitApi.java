/*
 * Declares the Retrofit endpoints of the SDK server, one method per server action, such as login,
 * phone binding, payment, red-bag cash-out, gift bags and reporting. Every call returns an RxJava
 * Observable of Object, which leaves response parsing to the caller. Most endpoints are form
 * posts, which Retrofit sends as an OkHttp FormBody. That is the body type the request interceptor
 * extends with common parameters and a sign, so callers pass only business fields. The GET
 * endpoints carry their map as query parameters and are signed the same way.
 */
package com.obtazo.sdk.sdk_core.genneral.http.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitApi {
    /**
     * 发送手机验证码
     */
    @FormUrlEncoded
    @POST("phone/verify")
    Observable<Object> sendCaptcha(@FieldMap Map<String,String> map);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<Object> register(@FieldMap Map<String,String> map);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<Object> login(@FieldMap Map<String,String> map);

    /**
     * 用户登陆,并获取游戏角色
     */
    @FormUrlEncoded
    @POST("role/auth")
    Observable<Object> roleAuth(@FieldMap Map<String,String> map);

    /**
     * 用户绑定手机
     */
    @FormUrlEncoded
    @POST("phone/binding")
    Observable<Object> phoneBinding(@FieldMap Map<String,String> map);

    /**
     * 用户更换手机
     */
    @FormUrlEncoded
    @POST("phone/change")
    Observable<Object> ChangePhone(@FieldMap Map<String,String> map);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("phone/forget")
    Observable<Object> phoneForget(@FieldMap Map<String,String> map);

    /**
     * 用户认证实名
     */
    @FormUrlEncoded
    @POST("user/identity")
    Observable<Object> userIdentity(@FieldMap Map<String,String> map);


    /**
     * 获取支付方式
     */
    @FormUrlEncoded
    @POST("pay/option")
    Observable<Object> payOption(@FieldMap Map<String,String> map);

    /**
     * 下单
     */
    @FormUrlEncoded
    @POST("pay/order")
    Observable<Object> payOrder(@FieldMap Map<String,String> map);

    /**
     * 查询支付状态
     */
    @FormUrlEncoded
    @POST("pay/status")
    Observable<Object> payStatus(@FieldMap Map<String,String> map);


    /**
     * 现金红包记录
     */
    @GET("red-bag/display")
    Observable<Object> redBagDisplay(@QueryMap Map<String,String> map);

    /**
     * 红包游戏发放
     */
    @FormUrlEncoded
    @POST("red-bag/issue")
    Observable<Object> redBagIssue(@FieldMap Map<String,String> map);

    /**
     * 现金红包兑换(去转账)
     */
    @GET("red-bag/cash")
    Observable<Object> redBagCash(@QueryMap Map<String,String> map);

    /**
     * 现金红包兑换(提交兑换)
     */
    @FormUrlEncoded
    @POST("red-bag/cash")
    Observable<Object> withdrawCash(@FieldMap Map<String,String> map);

    /**
     * 用户第三方登录获取用户信息
     */
    @GET
    Observable<Object> thirdLogin(@Url String url, @QueryMap Map<String,String> map);

    /**
     * 用户 一键登录
     */
    @FormUrlEncoded
    @POST("phone/auth")
    Observable<Object> phoneAuth(@FieldMap Map<String,String> map);


    /**
     * 用户 自动登录
     */
    @FormUrlEncoded
    @POST("phone/auto-auth")
    Observable<Object> phoneAutoAuth(@FieldMap Map<String,String> map);

    /**
     * 用户修改密码
     */
    @FormUrlEncoded
    @POST("user/modify-password")
    Observable<Object> modifyPassword(@FieldMap Map<String,String> map);

    /**
     * 版本检测
     */
    @FormUrlEncoded
    @POST("sdk/check-update")
    Observable<Object> checkUpdate(@FieldMap Map<String,String> map);

    /**
     * 悬浮球是否更新
     */
    @FormUrlEncoded
    @POST("sdk/config")
    Observable<Object> config(@FieldMap Map<String,String> map);

    /**
     * 首次开启检测
     */
    @FormUrlEncoded
    @POST("device/active")
    Observable<Object> activation(@FieldMap Map<String,String> map);

    /**
     * 查询元宝
     */
    @FormUrlEncoded
    @POST("currency/available-info")
    Observable<Object> availableInfo(@FieldMap Map<String,String> map);

    /**
     * 元宝转游戏币
     */
    @FormUrlEncoded
    @POST("currency/game-recharge")
    Observable<Object> gameRecharge(@FieldMap Map<String,String> map);

    /**
     * 礼包列表
     */
    @FormUrlEncoded
    @POST("gift-bag/list")
    Observable<Object> giftBagList(@FieldMap Map<String,String> map);

    /**
     * 领取礼包
     */
    @FormUrlEncoded
    @POST("gift-bag/finish")
    Observable<Object> giftBagFinish(@FieldMap Map<String,String> map);

    /**
     * 用户上报
     */
    @FormUrlEncoded
    @POST("sdk/report")
    Observable<Object> sdkReport(@FieldMap Map<String,String> map);

    /**
     * 封禁弹窗上报
     */
    @FormUrlEncoded
    @POST("sdk/remind-stat")
    Observable<Object> remindStat(@FieldMap Map<String,String> map);

    /**
     * 启动绑定弹窗是否显示
     */
    @FormUrlEncoded
    @POST("sdk/bind-popup-check")
    Observable<Object> bindPopupCheck(@FieldMap Map<String,String> map);

    /**
     * 跳转活动h5地址
     */
    @GET
    Observable<Object> activityCheck(@Url String url, @QueryMap Map<String,String> map);

    /**
     * 上传错误日志
     */
    @FormUrlEncoded
    @POST("sdk/error")
    Observable<Object> sdkError(@FieldMap Map<String,String> map);

    /*************************************************联运 sdk************************************************/
    /**
     * 联运：创建订单接口
     */
    @FormUrlEncoded
    @POST("combine/pay-order")
    Observable<Object> thirdPayOrder(@FieldMap Map<String,String> map);

}

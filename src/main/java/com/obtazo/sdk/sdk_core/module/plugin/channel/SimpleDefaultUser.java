/*
 * Stands in as the IUser when the plugin factory yields nothing: UserCenter.init falls back to it.
 * Most user actions then just show a long Toast on the current activity saying whether the call
 * reached the SDK. Lifecycle hooks, init and loginCustom do nothing and show no message.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import android.app.Application;
import android.content.res.Configuration;
import android.widget.Toast;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * 不接入渠道时，默认用户接口对象
 * 默认情况下打开，就代表接入成功，相当于通了
 */
public class SimpleDefaultUser implements IUser {
    /**
     * Returns true for any name, null included, so callers gated on UserCenter.isSupport still
     * reach these stubs and the whole API can be exercised without a channel.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void onAppAttachBaseContext(Application app) {

    }

    @Override
    public void onAppCreate(Application app) {

    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void init() {

    }

    @Override
    public void login() {
        tip("调用[登录]接口成功，还需要经过打包工具来打出渠道包--w43sdk");

    }

    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void switchLogin() {
        tip("调用[切换帐号]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");

    }

    @Override
    public boolean showAccountCenter() {
        // Returns true after showing the message, but UserCenter.showAccountCenter discards the
        // result.
        tip("调用[个人中心]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");
        return true;
    }

    @Override
    public void logout() {
        tip("调用[登出接口]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");

    }

    @Override
    public void submitExtraData(RoleTypeEntity scene, SubRoleEntity roleInfo) {
        tip("调用[提交扩展数据]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");

    }

    @Override
    public void exit() {
        tip("调用[退出游戏确认]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");

    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口--w43sdk");

    }

    /**
     * Unlike most stubs here, this one and the two phone methods below show a message reporting
     * failure rather than success.
     */
    @Override
    public void queryAntiAddiction() {
        tip("调用[防沉迷]接口失败，请检查接入是否有误--w43sdk");

    }

    /**
     * Every message goes through here. The activity is read from AppInfo on each call rather than
     * stored, so the Toast uses whichever activity AppInfo holds at that moment.
     */
    private void tip(String tip) {
        Toast.makeText(AppInfo.getInstance().getActivity(), tip, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postGiftCode(String code) {
        tip("调用[上传礼包兑换码]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");

    }

    @Override
    public void bindingPhone() {
        tip("调用[绑定手机]接口失败，请检查接入是否有误--w43sdk");
    }

    @Override
    public void changePhone() {
        tip("调用[更换手机号]接口失败，请检查接入是否有误--w43sdk");
    }

    @Override
    public void showSdkFloatWindow() {
        tip("调用[显示悬浮窗口]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");
    }

    @Override
    public void hideSdkFloatWindow() {
        tip("调用[隐藏悬浮窗口]接口成功，还需要经过打包工具来打出最终的渠道包--w43sdk");
    }

    /**
     * Returns an empty string rather than null, so UserCenter.getBGUid gives callers a non-null
     * value while this default is in use.
     */
    @Override
    public String getBGUid() {
        return "";
    }
}

// Stand-in for a channel SDK's user plug-in (channel mode). Created by reflection through
// PluginFactory (type 1) when the plug-in config names it. There is no channel SDK: init reports the
// SDK ready at once through ServerApi.sdkOnInitResult, as a channel SDK does when its own init ends;
// login answers at once with this channel's uid and a fresh token through
// ServerApi.sdkThirdOnLoginResult, which then signs in at the combine endpoint; logout answers
// through ServerApi.sdkOnLogoutResult.
package com.obtazo.stub.channel;

import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.plugin.channel.IUserAdapter;

import java.util.UUID;

public class StubChannelUser extends IUserAdapter {

    /** The channel's user id reported on login. */
    public static String uid = "channel_uid_1001";
    /** The channel id reported on login. */
    public static String cp = "stub";

    @Override
    public void init() {
        ServerApi.getInstance().sdkOnInitResult(200, "初始化成功");
    }

    @Override
    public void login() {
        LoginControlInfo info = LoginControlInfo.getInstance();
        info.setUsername(uid);
        info.setToken(UUID.randomUUID().toString());
        info.setCp(cp);
        info.setIdentity(true);
        info.setReal_auth(true);
        ServerApi.getInstance().sdkThirdOnLoginResult(200, "登录成功", info);
    }

    @Override
    public void logout() {
        ServerApi.getInstance().sdkOnLogoutResult(200, "");
    }
}

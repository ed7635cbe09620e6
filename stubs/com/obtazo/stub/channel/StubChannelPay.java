// Stand-in for a channel SDK's pay plug-in (channel mode). Created by reflection through
// PluginFactory (type 2) when the plug-in config names it, and served through PayCenter. There is
// no channel SDK: pay reports the channel's pay as finished through ServerApi.sdkOnOrderResult with
// the order made at combine/pay-order (payInfo.extra); whether it is paid is then asked of the SDK
// server, which answers unpaid unless a test has marked the order paid.
package com.obtazo.stub.channel;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.plugin.channel.IPay;

public class StubChannelPay implements IPay {

    @Override
    public void init() {
    }

    @Override
    public void pay(PayInfoEntity payInfo) {
        ServerApi.getInstance().sdkOnOrderResult(payInfo.extra, payInfo.amount);
    }
}

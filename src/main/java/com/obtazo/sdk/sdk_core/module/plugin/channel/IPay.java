package com.obtazo.sdk.sdk_core.module.plugin.channel;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

/**
 * Pay API of a channel plug-in (PluginFactory type 2), served through PayCenter. It is created by
 * reflection, so an implementation needs a public no-arg constructor.
 */
public interface IPay {

    void init();

    /**
     * payInfo.extra holds the order id of combine/pay-order.
     */
    void pay(PayInfoEntity payInfo);
}

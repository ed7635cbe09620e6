/*
 * Keeps one lazily created PayCenter that loads the pay plug-in through PluginFactory in init and
 * hands each pay call to it.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;

/**
 * 支付控制类
 * 代理转接到接入方提供的IPay，通过PluginFactory加载。没有支付插件时不做任何事。
 */
public class PayCenter {

    private static PayCenter instance;

    private IPay payPlugin;

    private PayCenter() {
    }

    public static PayCenter getInstance() {
        if (instance == null) {
            instance = new PayCenter();
        }
        return instance;
    }

    public void init() {
        // init must run before pay; until then, or when PluginFactory returns null, payPlugin
        // stays null and pay only logs.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(PluginFactory.TYPE_PAY);
        if (payPlugin != null) {
            payPlugin.init();
        } else {
            L.i(L.TAG, "no pay plugin");
        }
    }

    public void pay(PayInfoEntity payInfo) {
        if (payPlugin != null) {
            payPlugin.pay(payInfo);
        } else {
            // payInfo must be non-null here too, since its extra is read for the log line.
            L.i(L.TAG, "no pay plugin, order " + payInfo.extra);
        }
    }
}

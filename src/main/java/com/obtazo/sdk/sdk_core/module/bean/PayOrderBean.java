package com.obtazo.sdk.sdk_core.module.bean;

/**
 * The data of pay/order: the order id and what to open for paying it (an http URL, an HTML form
 * or an app scheme).
 */
public class PayOrderBean {

    private String pay_url;
    private String order_id;

    public String getPay_url() {
        return pay_url;
    }

    public String getOrder_id() {
        return order_id;
    }
}

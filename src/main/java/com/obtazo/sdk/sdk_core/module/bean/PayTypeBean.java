/*
 * Mutable holder for one payment option: its way name, an optional discount string and whether it
 * is currently chosen.
 */
package com.obtazo.sdk.sdk_core.module.bean;

public class PayTypeBean {

    private String payway;
    private String discount;
    /**
     * Starts unchosen, and only setChoice changes it; the one-argument constructor leaves discount
     * null.
     */
    private boolean choice = false;

    public PayTypeBean(String payway) {
        this.payway = payway;
    }

    public PayTypeBean(String payway, String discount) {
        this.payway = payway;
        this.discount = discount;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

}

package com.obtazo.sdk.sdk_core.module.bean;

/**
 * One red packet from red-bag/display. Money is a whole number of yuan, as a string. Status 2 means
 * claimed.
 */
public class RedPacketListBean {

    private String red_bag_id;
    private int status;
    private String money;

    public String getRed_bag_id() {
        return red_bag_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }
}

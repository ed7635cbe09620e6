package com.obtazo.sdk.sdk_core.module.bean;

/**
 * The role's red-packet summary from red-bag/display: role level, wallet balance (a whole number
 * of yuan, as a string) and the end of the activity in epoch seconds.
 */
public class RedPacketDataBean {

    private String role_level;
    private String balance;
    private long end_time;

    public String getRole_level() {
        return role_level;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getEndTime() {
        return end_time;
    }
}

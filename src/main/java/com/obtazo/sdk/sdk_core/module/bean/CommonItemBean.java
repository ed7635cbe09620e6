package com.obtazo.sdk.sdk_core.module.bean;

/**
 * One entry of the float menu, the account list or the service grid. An icon id of 0 means no
 * icon; a field a constructor does not take stays 0 or empty.
 */
public class CommonItemBean {

    private int id;
    private String name;
    private int icoId;
    private int remind;
    private String extra = "";

    public CommonItemBean(int id, String name, int icoId) {
        this.id = id;
        this.name = name;
        this.icoId = icoId;
    }

    public CommonItemBean(int id, String name, int icoId, int remind) {
        this(id, name, icoId);
        this.remind = remind;
    }

    public CommonItemBean(int id, String name, int icoId, String extra) {
        this(id, name, icoId);
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcoId() {
        return icoId;
    }

    public int getRemind() {
        return remind;
    }

    public String getExtra() {
        return extra;
    }
}

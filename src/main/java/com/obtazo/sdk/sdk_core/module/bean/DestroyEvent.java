package com.obtazo.sdk.sdk_core.module.bean;

/**
 * EventBus event posted when a host activity is destroyed.
 */
public class DestroyEvent {

    private int code;
    private String msg;

    public DestroyEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

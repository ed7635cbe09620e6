package com.obtazo.sdk.sdk_core.module.entity;

/**
 * Login result handed to the game. Both values are null when there is no user.
 */
public class LoginBean {

    private String username;
    private String token;

    public LoginBean() {
    }

    public LoginBean(String username, String token) {
        this.username = username;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}

package com.obtazo.sdk.sdk_core.module.bean;

/**
 * data of sdk/check-update. The field names are the JSON keys.
 */
public class CheckUpdateBean {

    private boolean upgrade;
    private String version;
    private String content;

    public boolean isUpgrade() {
        return upgrade;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Release notes shown in the update dialog.
     */
    public String getContent() {
        return content;
    }
}

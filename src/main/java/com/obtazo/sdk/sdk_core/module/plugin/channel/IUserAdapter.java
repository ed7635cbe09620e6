/*
 * Gives every IUser callback an empty body, so a channel implementation can extend it and override
 * only the calls it handles. Unoverridden actions do nothing, isSupportMethod and
 * showAccountCenter report false, and getBGUid returns null.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import android.app.Application;
import android.content.res.Configuration;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

public abstract class IUserAdapter implements IUser {

    @Override
    public void onAppAttachBaseContext(Application app) {
    }

    @Override
    public void onAppCreate(Application app) {

    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void init() {
    }

    /**
     * Reports every method name as unsupported, null included. A subclass that implements a call
     * should also override this, because UserCenter.isSupport passes the answer straight back to
     * callers.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public void login() {

    }

    @Override
    public void loginCustom(String customData) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void logout() {

    }

    @Override
    public void submitExtraData(RoleTypeEntity scene, SubRoleEntity roleInfo) {

    }

    @Override
    public void exit() {

    }

    @Override
    public void postGiftCode(String code) {

    }

    @Override
    public void bindingPhone() {

    }

    @Override
    public void changePhone() {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void showSdkFloatWindow() {

    }

    @Override
    public void hideSdkFloatWindow() {

    }

    /**
     * Returns null, unlike SimpleDefaultUser's empty string. UserCenter.getBGUid hands this back
     * unchanged.
     */
    @Override
    public String getBGUid() {
        return null;
    }
}

/*
 * Gives every IActivityCallback method an empty body. The class is concrete, so it can also be
 * created directly as a callback that does nothing.
 */
package com.obtazo.sdk.sdk_core.module.impl;

import android.content.Intent;
import android.os.Bundle;

/**
 * No-op IActivityCallback, so a subclass overrides only the calls it needs.
 */
public class IActivityCallbackAdapter implements IActivityCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Permission results are dropped here as well; a subclass that asks for permissions must
     * override this to learn the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}

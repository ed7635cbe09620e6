/*
 * Mirrors the Activity callbacks of the same names and parameters, minus the Activity itself, so
 * an implementation works only from the arguments it is passed.
 */
package com.obtazo.sdk.sdk_core.module.impl;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity lifecycle calls that ServerApi passes on to callbacks registered with
 * setActivityCallback.
 */
public interface IActivityCallback {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();

    void onNewIntent(Intent intent);

    /**
     * requestCode is the code the result was started with, so one callback can tell several
     * results apart.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

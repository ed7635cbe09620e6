/*
 * Hosts the H5 game in a web view and hands its lifecycle to the W43SDK singleton. onCreate lays
 * out a splash image, forwards creation to the SDK and starts SDK init with the listener. A
 * successful init (code 200) runs realInit, which waits for web view init and then asks the SDK to
 * log in. A successful login loads the entry URL from LoginControlInfo into the web view. After a
 * logout, the game is paused behind the splash, and tapping the splash runs realInit again for a
 * new login.
 */
package com.w43.h5game.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.w43.h5game.web.WebviewManager;
import com.obtazo.sdk.sdk_core.genneral.utils.AndroidBug5497Workaround;
import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.StatusBarFullScreenUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.W43Callback;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.entity.LoginBean;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_web.H5GameSdkParent;

import java.util.List;

public class MainActivity extends Activity {

    /**
     * Assigned in onCreate before any other lifecycle callback can run; every forwarding override
     * below uses it without a null check.
     */
    private W43SDK h5GameSdk;
    /**
     * Built lazily by the first realInit and reused on later logins; it stays null until then, so
     * logout, activity results and destroy all check for null first.
     */
    private WebviewManager webviewManager;
    private AudioManager audio;
    private ImageView loadingView;
    private LoadingDialog loadingDialog;

    /**
     * Passed to initSDK in onCreate; only results with code 200 trigger any action, and exit and
     * real-name results are ignored.
     */
    private W43Callback listener = new W43Callback() {
        @Override
        public void onInitResult(int code, String resultMsg) {
            if (code == 200) {
                realInit();
            }
        }

        @Override
        public void onLoginResult(int code, String resultMsg, LoginBean loginBean) {
            // The login bean is handed on, but loadWebView takes the URL from LoginControlInfo
            // rather than from this bean.
            if (code == 200) {
                //进入游戏
                loadWebView(loginBean);
            }
        }

        @Override
        public void onLogoutResult(int code, String resultMsg) {
            L.e(L.TAG, "code: " + code + "   msg:" + resultMsg);
            // Pausing timers stops the page's JavaScript timers, and the splash covers the stale
            // game until the next login loads a fresh URL.
            if (code == 200) {
                if (webviewManager != null) {
                    webviewManager.onPauseTimers();
                    webviewManager.showLoadingView();
                }
            }
        }

        @Override
        public void onExit(int code, String resultMsg) {
        }

        @Override
        public void onRealNameAuth(int code, String resultMsg) {
        }
    };

    private void initView() {
        setContentView(ResourceUtil.getLayoutId(this, "activity_main"));
        loadingView = (ImageView) findViewById(ResourceUtil.getId(this, "w43_loading_bg"));
        // Tapping the splash reruns the whole init-then-login chain, which is how a player logs in
        // again after logging out.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realInit();
            }
        });

        // The first bitmap found under this asset name becomes the splash; if none is found, the
        // layout's own image stays.
        List<Bitmap> images = AssetsUtil.getBitmap(this, "w43_h5_login_bg");
        if (!images.isEmpty()) {
            loadingView.setImageBitmap(images.get(0));
        }
        AndroidBug5497Workaround.assistActivity(this);
        audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarFullScreenUtil.setStatusBarFullTransparent(getWindow());
    }

    /**
     * Can run several times (after SDK init and on each splash tap); the manager is reused, and
     * doLogin is deferred to the web view init callback so login never starts before the web view
     * is ready.
     */
    private void realInit() {
        if (webviewManager == null) {
            webviewManager = new WebviewManager(this, loadingView);
        }
        webviewManager.showLoadingView();
        showLoading("初始化...");
        H5GameSdkParent.getInstance().maybeInitX5Webview(this, new H5GameSdkParent.IInitWebviewListener() {
            @Override
            public void onInitResult() {
                hideLoading();
                W43SDK.getInstance().doLogin(MainActivity.this);
            }
        });
    }

    /**
     * Clearing the field makes the next showLoading build a new dialog; calling this when no
     * dialog exists does nothing.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 加载webview
     */
    public void loadWebView(LoginBean loginBean) {
        // Relies on webviewManager being set; the login result only arrives after realInit has
        // created it.
        String loadUrl = LoginControlInfo.getInstance().getEnter_url();
        L.i(L.TAG, loadUrl);
        webviewManager.loadUrl(loadUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        h5GameSdk.onActivityResult(this, requestCode, resultCode, data);
        if (webviewManager != null) {
            webviewManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the SDK's exit dialog and forwards the press; super is not called, so the activity is
     * not finished here.
     */
    @Override
    public void onBackPressed() {
        h5GameSdk.showExitDialog();
        h5GameSdk.onBackPressed(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        h5GameSdk = W43SDK.getInstance();
        h5GameSdk.onCreate(this, savedInstanceState);
        h5GameSdk.initSDK(this, listener);
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down first, then the web view, and only then the framework's own
        // destroy.
        h5GameSdk.onDestroy(this);
        if (webviewManager != null) {
            webviewManager.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the music stream with the system volume UI and are consumed; Back goes
        // through onBackPressed so it always shows the exit dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                break;
        }
        // Other keys return false without calling super, so this method leaves them unhandled.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        h5GameSdk.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        h5GameSdk.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        h5GameSdk.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        h5GameSdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        h5GameSdk.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        h5GameSdk.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        h5GameSdk.onStop(this);
    }

    /**
     * An existing dialog is reused, so msg applies only when the dialog is first created; a later
     * call with new text shows the old text.
     */
    public void showLoading(final String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
        }
        loadingDialog.show();
    }
}

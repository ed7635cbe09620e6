/*
 * Launch screen that starts SDK initialization and, when the init callback fires, stores the walle
 * channel in GameInfo and hands off to the game's main activity. If the storage-permission flag in
 * preferences is not set, it first shows a full-screen, title-less image loaded from assets. The
 * handoff runs on every callback whatever the result code, and codes other than 200 only add a
 * toast. The next screen is found through an implicit intent action built from the package name,
 * and this activity then finishes itself.
 */
package com.obtazo.sdk.sdk_splash.splash.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.StatusBarFullScreenUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.walle.WalleChannelReader;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43InitModel;

import java.util.List;

/**
 * 闪屏页面
 */
public class SplashActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the flag is true, no content view is set, and the default window stays up until
        // init calls back.
        boolean isStorage = SpHelperUtil.getBoolean(SPConstantKey.APPLY_PERMISSION_STORAGE, false);
        if (!isStorage) {
            // 设置状态栏透明
            StatusBarFullScreenUtil.setStatusBarFullTransparent(getWindow());
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestWindowFeature must run before setContentView below, or Android throws an
            // AndroidRuntimeException.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            RelativeLayout splashView = new RelativeLayout(this);
            // Fully transparent, so anything the image does not cover shows what is behind the
            // window.
            splashView.setBackgroundColor(Color.parseColor("#00000000"));
            ImageView splashImg = new ImageView(this);
            splashImg.setScaleType(ImageView.ScaleType.FIT_XY);//填充父窗体
            splashView.addView(splashImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setContentView(splashView, layoutParams);
            String bgName = "w43_h5_sp_bg";
            // Only the first bitmap is used, and an empty list leaves the ImageView blank.
            List<Bitmap> assets = AssetsUtil.getBitmap(SplashActivity.this, bgName);
            if (!assets.isEmpty()) {
                Bitmap assetBitmap = assets.get(0);
                splashImg.setImageBitmap(assetBitmap);
            }
        }

        ServerApi.getInstance().initSDK(this, new IW43InitModel.OnInitListener() {
            @Override
            public void onConfigCallback(int code, String msg) {
                // A failed init still goes on to the channel lookup and readyGo.
                if (code != 200) {
                    ToastUtil.showLongToast(msg);
                }

                String walleChannel = WalleChannelReader.getChannel(AppInfo.getInstance().getApplication());
                GameInfo.getInstance().setWalle_channel(walleChannel);
                readyGo();
            }
        });

    }

    private void readyGo() {
        try {
            Intent mainIntent = new Intent();
            // For the package com.example.game the action is com.example.game.w43sdk.MAIN, so the
            // host app must declare an activity with that intent filter. If none matches,
            // startActivity throws, the exception is printed, and the splash still finishes below.
            mainIntent.setAction(getPackageName() + ".w43sdk.MAIN");
            startActivity(mainIntent);// 启动这个Activity
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        // Zero animation resources make the switch to the next screen instant.
        overridePendingTransition(0, 0); //动画的消失

    }


}

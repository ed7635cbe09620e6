/*
 * Makes an Android window draw edge to edge. setStatusBarFullTransparent first hides the status
 * and navigation bars and makes their backgrounds transparent, then on Android P and later lets
 * content extend into the display cutout along the short edges. Both helpers do nothing for a null
 * window. The first helper also swallows any exception, so a failure partway through leaves the
 * earlier settings applied and is not reported.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarFullScreenUtil {

    /**
     * 对状态栏进行全透明设置
     */
    public static void setStatusBarFullTransparent(Window window) {
        //设置状态栏透明
        hideSystemBars(window);
        //设置安全区域
        useSpecialScreen(window);
    }

    /**
     * 对状态栏进行透明等处理
     */
    private static void hideSystemBars(Window window) {
        try {
            if (window != null) {
                // From Lollipop on, the bars are hidden through system UI flags and painted
                // transparent. Older versions only get translucent bar flags in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
                    // The LAYOUT_* flags lay content out as if the bars were absent, so showing or
                    // hiding them does not resize the content.
                    View v = window.getDecorView();
                    //沉浸式全屏：隐藏状态栏和导航栏，内容延伸到系统栏区域
                    v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                    //注意系统状态栏设置,一些型号的手机可能会有差异
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // The bar colours only take effect because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // was added just above.
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                } else {
                    // Below Lollipop the bars stay visible but translucent, with content drawn
                    // beneath them.
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }
            }

        } catch (Exception e) {

        }

    }

    @SuppressLint("WrongConstant")
    private static void useSpecialScreen(Window window) {
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Changing the returned params alone is not enough. setAttributes must be called
                // afterwards so the window applies the new cutout mode.
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                //LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES 允许窗口全屏显示
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
            }
        }
    }
}

package com.w43.h5game;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the float ball after login, hidden on request, to an edge, remind dot, menu pages. */
@RunWith(RobolectricTestRunner.class)
public class FloatJobTest {
    static FloatMenuView ball(Activity main) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (v instanceof FloatMenuView) {
                return (FloatMenuView) v;
            }
        }
        return null;
    }

    @Test
    public void ballShowsHidesMovesAndOpensPages() throws Exception {
        ShadowLog.stream = System.out;
        AppRunner.server().addAccount("floater", "pw1234", "");
        final Activity main = AppRunner.launch();
        WebView web = PayJobTest.login(main, "floater", "pw1234");
        JsPlugin page = (JsPlugin) shadowOf(web).getJavascriptInterface("Android");
        final FloatMenuView fv = ball(main);
        System.out.println(System.currentTimeMillis() % 1000000 + " ball " + fv + " vis " + (fv == null ? -1 : fv.getVisibility()));
        page.SDKMessage("{\"action\":\"handleRole\",\"info\":{\"type\":2,\"game_sid\":\"1\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"5\"}}");
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fv.findViewById(ResourceUtil.getId(main, "w43_tv_remind_right")).getVisibility() == View.VISIBLE;
            }
        });
        System.out.println(System.currentTimeMillis() % 1000000 + " remind " + fv.findViewById(ResourceUtil.getId(main, "w43_tv_remind_right")).getVisibility());
        page.SDKMessage("{\"action\":\"handleShow\",\"info\":false}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(System.currentTimeMillis() % 1000000 + " after hide vis " + fv.getVisibility());
        page.SDKMessage("{\"action\":\"handleShow\",\"info\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(System.currentTimeMillis() % 1000000 + " after show vis " + fv.getVisibility());

        View b = fv.BallView();
        long t = SystemClock.uptimeMillis();
        int w = DisplayUtil.getScreenWidthAndHeight()[0];
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w - 100, 320, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w - 100, 320, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println(System.currentTimeMillis() % 1000000 + " x " + ((WindowManager.LayoutParams) fv.getLayoutParams()).x + " w " + w);

        fv.BallView().performClick();
        LinearLayout hl = (LinearLayout) fv.findViewById(ResourceUtil.getId(main, "w43_hl_pop"));
        System.out.println(System.currentTimeMillis() % 1000000 + " menu items " + hl.getChildCount());
        for (int i = 0; i < hl.getChildCount(); i++) {
            if (fv.menuView().getVisibility() != View.VISIBLE) {
                fv.BallView().performClick();
            }
            hl.getChildAt(i).performClick();
            Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println(System.currentTimeMillis() % 1000000 + " item " + i + " -> " + it);
            Activity center = AppRunner.start(it);
            shadowOf(Looper.getMainLooper()).idle();
            android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) center.findViewById(ResourceUtil.getId(main, "w43_viewpager"));
            System.out.println(System.currentTimeMillis() % 1000000 + "   page " + vp.getCurrentItem() + " " + vp.getAdapter().getPageTitle(vp.getCurrentItem()));
            center.finish();
        }
    }
}

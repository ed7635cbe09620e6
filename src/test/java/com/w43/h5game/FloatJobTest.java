/*
 * Drives one logged-in session through the float ball. The page bridge taken from the WebView
 * sends role, show and hide messages; ball finds the ball among the views Robolectric's window
 * manager holds; touch feeds it a drag at chosen screen x positions. The steps run in order on one
 * ball, so the drag starts from wherever the show and hide steps left it, and the menu loop reuses
 * the ball after the drag. The last lines close the ball and show it again through FloatManager.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the float ball shows after login, hides and shows on the page's request, snaps to the edge
 * it is dragged to, shows the remind dot after sdk/remind-stat (a role the page reports before login
 * is not sent), and each menu item opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatJobTest {
    /**
     * Scans every view added to main's window manager and returns the first FloatMenuView, or null
     * when none is attached. The last assertion relies on that null to tell a ball that was added
     * again from no ball.
     */
    private static FloatMenuView ball(Activity main) {
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (v instanceof FloatMenuView) {
                return (FloatMenuView) v;
            }
        }
        return null;
    }

    /** A touch at screen x; the ball follows the finger, so within the ball it stays at (10, 10). */
    private static void touch(View v, int action, int x) {
        // The event is built at raw screen point (x, 300), and offsetLocation moves only the local
        // coordinates, so getRawX still reports x. For x = width - 100 the offset is (110 - width,
        // -290).
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 300, 0);
        event.offsetLocation(10 - x, 10 - 300);
        v.dispatchTouchEvent(event);
    }

    @Test
    public void ballShowsHidesMovesRemindsAndOpensPages() throws Exception {
        AppRunner.server().addAccount("floater", "pw1234", "");
        Activity main = AppRunner.launch();
        Dialog login = AppRunner.waitForDialog(W43LoginDialog.class);
        JsPlugin page = (JsPlugin) shadowOf((WebView) view(main, "w43_webview")).getJavascriptInterface("Android");
        String enter = "{\"action\":\"handleRole\",\"info\":{\"type\":2,\"game_sid\":\"1\",\"role_id\":\"r1\"}}";
        // This role is sent before login, and the role-report check below shows that it reaches no
        // server.
        page.SDKMessage(enter);
        AccountSteps.login(login, "floater", "pw1234");
        assertTrue(AccountSteps.gameLoads(main, "floater"));
        // Holds only if the role sent before login was dropped rather than kept and sent once
        // login finished.
        assertTrue(AppRunner.server.roleReports.isEmpty());
        final FloatMenuView ball = ball(main);
        assertEquals(View.VISIBLE, ball.getVisibility());

        // The same role sent after login leads to the remind dot, which may appear later, so the
        // check polls the dot's visibility rather than asserting at once.
        page.SDKMessage(enter);
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view(ball, "w43_tv_remind_right").getVisibility() == View.VISIBLE;
            }
        }));
        page.SDKMessage("{\"action\":\"handleShow\",\"info\":false}");
        // Idling runs whatever the message posted to the main looper before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ball.getVisibility());
        page.SDKMessage("{\"action\":\"handleShow\",\"info\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ball.getVisibility());

        int width = DisplayUtil.getScreenWidthAndHeight()[0];
        touch(ball.BallView(), MotionEvent.ACTION_DOWN, 10);
        // Down at x 10, then move and up at 100 px short of the right edge. The 300 ms idle lets
        // the snap finish, after which the window x equals the full screen width and the menu
        // stays closed.
        touch(ball.BallView(), MotionEvent.ACTION_MOVE, width - 100);
        touch(ball.BallView(), MotionEvent.ACTION_UP, width - 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(width, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertNotEquals(View.VISIBLE, ball.menuView().getVisibility());

        // Opens the menu. The loop then checks each of its six items against the page title the
        // account centre opens on.
        ball.BallView().performClick();
        ViewGroup items = (ViewGroup) view(ball, "w43_hl_pop");
        assertEquals(6, items.getChildCount());
        for (int i = 0; i < items.getChildCount(); i++) {
            // Reopens the menu when an earlier item's click left it hidden, so every item is
            // clicked from an open menu.
            if (ball.menuView().getVisibility() != View.VISIBLE) {
                ball.BallView().performClick();
            }
            View item = items.getChildAt(i);
            item.performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass reads the intent
            // its own click started.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity centre = Robolectric.buildActivity(W43AccountCenterActivity.class, next).create().get();
            ViewPager pager = (ViewPager) view(centre, "w43_viewpager");
            assertEquals(((TextView) view(item, "w43_tv_float")).getText(),
                    pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        }

        // A show asked for while an activity finishes adds no ball; the next show still does.
        FloatManager.getInstance().closeView(main);
        Activity closing = Robolectric.buildActivity(Activity.class).setup().get();
        closing.finish();
        // closing has already finished when showView receives it. The ball removed from main
        // appears again only after the next call with main.
        FloatManager.getInstance().showView(closing);
        FloatManager.getInstance().showView(main);
        assertNotNull(ball(main));
    }
}

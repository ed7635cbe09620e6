/*
 * Resizes an activity's content view to the visible window height while the soft keyboard is up,
 * by listening to every global layout of the content's first child. assistActivity attaches one
 * helper per child view. On each layout pass the helper measures the visible display frame and,
 * only when that height changed, sets the child's layout height to it or back to MATCH_PARENT.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * In a full-screen window adjustResize does not shrink the content when the soft keyboard opens;
 * this resizes the content's child to the visible part of the window instead.
 */
public class AndroidBug5497Workaround {

    /**
     * Weak keys let a destroyed activity's views be collected, and the map stops a second
     * assistActivity call from adding a second listener to the same view.
     */
    private static final Map<View, AndroidBug5497Workaround> ASSISTED = new WeakHashMap<>();

    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always goes on to set the height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The cast assumes the android.R.id.content view is a FrameLayout; only its first child is
        // resized.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        View child = content.getChildAt(0);
        if (ASSISTED.containsKey(child)) {
            return;
        }
        ASSISTED.put(child, new AndroidBug5497Workaround(child));
    }

    private AndroidBug5497Workaround(View child) {
        mChildOfContent = child;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeightNow;
        ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // Example: with a root 2000 px tall and 1200 px visible, the difference is 800, more than
        // 2000 / 4 = 500, so the child gets 1200 px. With 1900 px visible the difference is 100,
        // so the child goes back to MATCH_PARENT.
        int heightDifference = fullHeight - usableHeightNow;
        if (heightDifference > fullHeight / 4) {
            // keyboard open
            params.height = usableHeightNow;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Needed for the changed params to take effect in the next layout pass.
        mChildOfContent.requestLayout();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Height of the window area not covered by system windows such as the keyboard.
        return r.bottom - r.top;
    }
}

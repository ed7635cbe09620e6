/*
 * Keeps an ordered list of views for one container and shows only the most recently added one. A
 * single instance, created lazily, is shared. init clears the earlier views and then stores the
 * dialog and the container. addView attaches views only while a container is set, so init has to
 * run first for pushed views to appear. clear detaches every tracked view but keeps the dialog
 * reference.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views shown inside the login dialog's container. The top of the stack is the visible
 * view; the dialog registers itself with init before any view is added.
 */
public class ViewStackManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ViewStackManager instance;

    private Dialog dialog;
    private ViewGroup container;
    /**
     * Ordered views. The last element is the visible one, and the elements below it are GONE.
     */
    private final List<View> stack = new ArrayList<>();

    private ViewStackManager() {
    }

    public static ViewStackManager getInstance() {
        if (instance == null) {
            synchronized (ViewStackManager.class) {
                if (instance == null) {
                    instance = new ViewStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录弹窗注册自身及其容器，并清空之前的视图
     */
    public void init(Dialog dialog, ViewGroup container) {
        clear();
        this.dialog = dialog;
        this.container = container;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 压入视图并显示，之前的栈顶视图隐藏
     */
    public void addView(View view) {
        // Removing first means that re-adding a view already in the stack moves it to the top
        // instead of listing it twice.
        stack.remove(view);
        if (!stack.isEmpty()) {
            // With stack [A, B], addView(C) sets B to GONE, pushes C and makes it VISIBLE, giving
            // [A, B, C].
            stack.get(stack.size() - 1).setVisibility(View.GONE);
        }
        stack.add(view);
        // A view can have only one parent, and ViewGroup.addView throws if it already has one, so
        // the view is detached from any other parent first. With a null container the view is
        // tracked but never attached.
        if (container != null && view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 移除视图
     */
    public void removeView(View view) {
        // The view beneath is not made visible again, so after this call the new top stays GONE
        // until something shows it.
        stack.remove(view);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 移除所有视图。弹窗引用保留到下一个弹窗注册，以便迟到的回调仍能取得它
     */
    public void clear() {
        // Detaches each tracked view. The dialog and container fields stay set until the next
        // init.
        for (View view : stack) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        stack.clear();
    }
}

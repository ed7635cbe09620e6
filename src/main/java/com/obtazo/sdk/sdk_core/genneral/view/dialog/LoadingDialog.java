/*
 * Modal loading indicator built from a named layout and theme. Its image spins while the dialog is
 * started and stops when the dialog is stopped, and an optional message is shown with it.
 */
package com.obtazo.sdk.sdk_core.genneral.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * A spinning image with a message. Not cancelable unless asked.
 */
public class LoadingDialog extends Dialog {

    private final ImageView ivLoading;

    public LoadingDialog(Context context, String message) {
        this(context, message, false);
    }

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context, ResourceUtil.getStyleId(context, "w43_loading_dialog_theme"));
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_dialog_loading"), null);
        setContentView(view);
        // cancelable governs only the back key; outside touches never dismiss the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        ivLoading = (ImageView) view.findViewById(ResourceUtil.getId(context, "w43_iv_loading"));
        TextView tvLoading = (TextView) view.findViewById(ResourceUtil.getId(context, "w43_tv_loading"));
        // An empty or null message hides the text view.
        if (TextUtils.isEmpty(message)) {
            tvLoading.setVisibility(View.GONE);
        } else {
            tvLoading.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rotates about the view's own centre (0.5 of its width and height) at one full turn per
        // 1000 ms. The rotation is linear, so the speed stays even, and it repeats until cleared.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(rotate);
    }

    @Override
    protected void onStop() {
        // Stops the endless rotation when the dialog leaves view; the next onStart creates a fresh
        // one.
        ivLoading.clearAnimation();
        super.onStop();
    }
}

/*
 * Builds a non-cancelable two-button confirm dialog from a layout looked up by name. CommonBuilder
 * collects the texts, listeners and right button colour. create() inflates a fresh dialog each
 * time, hides every empty part, wires the buttons and sizes the window to the shorter screen side
 * less a margin.
 */
package com.obtazo.sdk.sdk_core.genneral.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * Confirm dialog with a title, a content text and a left (cancel) and right (confirm) button.
 * An empty title, content or button text hides that part.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Reusable: each create() reads the current fields, so one builder can make several dialogs.
     */
    public static class CommonBuilder {

        private final Context context;
        private String title;
        private CharSequence content;
        private String leftContent;
        private String rightContent;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;
        private int rightColor;
        /**
         * Set by create() and replaced on each call; null before the first call.
         */
        private TextView tvContent;

        public CommonBuilder(Context context) {
            this.context = context;
        }

        public CommonBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public CommonBuilder setLeftcontent(String text) {
            this.leftContent = text;
            return this;
        }

        public CommonBuilder setRightcontent(String text) {
            this.rightContent = text;
            return this;
        }

        public CommonBuilder setLeftListener(DialogInterface.OnClickListener l) {
            this.leftListener = l;
            return this;
        }

        public CommonBuilder setRightListener(DialogInterface.OnClickListener l) {
            this.rightListener = l;
            return this;
        }

        /**
         * Text colour of the right button; 0 keeps the layout's colour.
         */
        public CommonBuilder setRightColor(int color) {
            this.rightColor = color;
            return this;
        }

        /**
         * The content view of the dialog made by the last create().
         */
        public TextView getTvContent() {
            return tvContent;
        }

        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context,
                    ResourceUtil.getStyleId(context, "w43_dialog_theme_DimEnabled"));
            // Inflated with no parent, so the width comes from the window layout set below.
            View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_dialog_common"), null);
            dialog.setContentView(view);
            // Back presses and outside touches do nothing, so the buttons or code must dismiss the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = (TextView) view.findViewById(ResourceUtil.getId(context, "w43_tv_title"));
            // Kept in the builder so getTvContent can reach this view after create() returns.
            tvContent = (TextView) view.findViewById(ResourceUtil.getId(context, "w43_tv_content"));
            TextView tvLeft = (TextView) view.findViewById(ResourceUtil.getId(context, "w43_tv_left"));
            TextView tvRight = (TextView) view.findViewById(ResourceUtil.getId(context, "w43_right"));
            View vLine = view.findViewById(ResourceUtil.getId(context, "w43_v_line"));

            setTextOrHide(tvTitle, title);
            setTextOrHide(tvContent, content);
            setTextOrHide(tvLeft, leftContent);
            setTextOrHide(tvRight, rightContent);
            // The divider only separates two buttons, so it is hidden when either button text is
            // empty.
            if (TextUtils.isEmpty(leftContent) || TextUtils.isEmpty(rightContent)) {
                vLine.setVisibility(View.GONE);
            }
            // 0 means unset, so a colour value of 0 cannot be applied.
            if (rightColor != 0) {
                tvRight.setTextColor(rightColor);
            }

            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A supplied listener replaces the default dismiss, so it must dismiss the
                    // dialog itself if the dialog should close.
                    if (leftListener != null) {
                        leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same rule applies to the right button, which is reported as
                    // BUTTON_POSITIVE.
                    if (rightListener != null) {
                        rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            int[] size = DisplayUtil.getRealScreenWidthAndHeight();
            // The shorter screen side minus a 40 dp margin on each side, converted with dp2px. For
            // example, with a shorter side of 1080 and dp2px giving 120, the width is 840.
            int width = Math.min(size[0], size[1]) - DisplayUtil.dp2px(context, 40) * 2;
            // Only the width is fixed; the height follows the content.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * Empty or null text hides the view; any other text is set and the view is shown.
         */
        private static void setTextOrHide(TextView textView, CharSequence text) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }
}

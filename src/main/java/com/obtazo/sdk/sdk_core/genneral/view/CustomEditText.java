/*
 * Compound input row inflated from a layout looked up by name: an EditText with an icon or text
 * label, a clear button, an eye check box and a history image. One internal TextWatcher keeps the
 * clear button in step with the text and forwards every edit to one optional outside listener. The
 * clear button shows only when it is enabled through setDeleteTextClosed and the field is not
 * empty. Clicking it empties the field, which in turn hides the button again.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;

/**
 * Input field with a leading icon or label, a clear button, a show-password check box, a history
 * arrow and an action text (layout w43_custom_edittext).
 */
public class CustomEditText extends FrameLayout {

    private ImageView ivIcon;
    private TextView tvText;
    private EditText etContent;
    private ImageView ivDelete;
    private CheckBox cbEye;
    private ImageView ivHistory;
    /**
     * False by default, so the clear button stays hidden until setDeleteTextClosed(true) is
     * called.
     */
    private boolean showDelete;
    /**
     * Holds at most one outside listener; setting another replaces it, and null stops forwarding.
     */
    private OnCustomEditAddTextChangedListener addTextChangedListener;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are found by resource name at runtime, so the layout needs to define each of these
        // ids.
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_custom_edittext"), this, true);
        ivIcon = (ImageView) findViewById(ResourceUtil.getId(context, "w43_et_icon"));
        tvText = (TextView) findViewById(ResourceUtil.getId(context, "w43_tv_text"));
        etContent = (EditText) findViewById(ResourceUtil.getId(context, "w43_et_content"));
        ivDelete = (ImageView) findViewById(ResourceUtil.getId(context, "w43_delete_text"));
        cbEye = (CheckBox) findViewById(ResourceUtil.getId(context, "w43_et_eye"));
        ivHistory = (ImageView) findViewById(ResourceUtil.getId(context, "w43_et_history"));

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setContent, so the watcher below fires and updateDelete hides this
                // button.
                setContent("");
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (addTextChangedListener != null) {
                    addTextChangedListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updated before forwarding, so the outside listener sees the clear button already
                // matching the new text.
                updateDelete();
                if (addTextChangedListener != null) {
                    addTextChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (addTextChangedListener != null) {
                    addTextChangedListener.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Shows the icon in front of the input.
     */
    public void setIcon(int drawableResId) {
        ivIcon.setImageResource(drawableResId);
        ivIcon.setVisibility(VISIBLE);
        // Icon and label are exclusive: showing one hides the other.
        tvText.setVisibility(GONE);
    }

    /**
     * Shows a text label in front of the input instead of the icon.
     */
    public void setText(String text) {
        tvText.setText(text);
        // An empty label hides both the label and the icon.
        tvText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        ivIcon.setVisibility(GONE);
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    /**
     * Hides the button only for now: the next text change shows it again if showDelete is true and
     * the field holds text.
     */
    public void hideDelete() {
        ivDelete.setVisibility(GONE);
    }

    /**
     * When true, the clear button shows while the field holds text.
     */
    public void setDeleteTextClosed(boolean showDelete) {
        this.showDelete = showDelete;
        updateDelete();
    }

    public void setContent(String content) {
        // Null is treated as empty; the cursor then moves to the end of the new text.
        etContent.setText(content == null ? "" : content);
        etContent.setSelection(etContent.getText().length());
    }

    public String getContent() {
        return etContent.getText().toString();
    }

    /**
     * true shows the content as plain text, false masks it.
     */
    public void setContentToPwd(boolean visible) {
        if (visible) {
            etContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end after the transformation method changes.
        etContent.setSelection(etContent.getText().length());
    }

    public void setInputType(int inputType) {
        etContent.setInputType(inputType);
    }

    /**
     * Accepts only the given characters, keeping the current input type.
     */
    public void setKeyListener(String acceptedChars) {
        int inputType = etContent.getInputType();
        // Setting a key listener also replaces the input type with the listener's own, so the
        // saved type is restored raw afterwards. For example, accepting only "0123456789" on a
        // text field keeps its original input type.
        etContent.setKeyListener(DigitsKeyListener.getInstance(acceptedChars));
        etContent.setRawInputType(inputType);
    }

    public void showEyeCheckBox() {
        cbEye.setVisibility(VISIBLE);
    }

    public void hideIEyeCheckBox() {
        cbEye.setVisibility(GONE);
    }

    public void setHistoryImage(int drawableResId) {
        ivHistory.setBackgroundResource(drawableResId);
    }

    public void setAddTextChanged(OnCustomEditAddTextChangedListener l) {
        this.addTextChangedListener = l;
    }

    private void updateDelete() {
        // Visible only when enabled and the field is not empty: typing the first character shows
        // it, and deleting the last one hides it.
        if (showDelete && etContent.getText().length() > 0) {
            ivDelete.setVisibility(VISIBLE);
        } else {
            ivDelete.setVisibility(GONE);
        }
    }

    public interface OnCustomEditAddTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);
    }
}

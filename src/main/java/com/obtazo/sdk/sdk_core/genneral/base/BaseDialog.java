/*
 * Base dialog that follows the same pattern as BaseActivity: the constructors choose the theme and
 * window size, and onCreate builds the content from a layout the subclass names. onCreate gets the
 * presenter, finds the title views and sets the window width, height and gravity. It registers the
 * dialog as its own dismiss and key listener, then calls subOnCreate, and finally makes the status
 * bar transparent if mFullTransparent is still set. Dismissal releases the presenter and hides the
 * loading through the ServerApi singleton. mWidth is static, so it is shared by all dialogs and
 * set by every constructor except the fullScreen one.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.StatusBarFullScreenUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

/**
 * Implements both listener interfaces so onCreate can register the dialog itself.
 */
public abstract class BaseDialog<P extends IBasePresenter> extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener{

    protected abstract String subOnViewStr();
    protected abstract void subOnCreate();
    protected abstract P obtainPresenter();
    public P presenter;
    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;
    private LinearLayout llTitleLeft;
    private LinearLayout llTitleRight;
    /**
     * Shared by all instances; a constructor that sets it also changes the width used by any
     * dialog whose onCreate has not run yet.
     */
    private static int mWidth;
    /**
     * Becomes the window height: WRAP_CONTENT in the first two constructors and the caller's value
     * in the sized ones.
     */
    private int mHeight;
    private int mGravity = Gravity.CENTER;
    /**
     * Defaults to true and is checked only after subOnCreate, so a subclass can turn it off there.
     */
    private boolean mFullTransparent = true;
    private boolean mFullScreen = false;
    public Activity mActivity;

    @SuppressLint("NewApi")
    public BaseDialog(Activity context) {

        // Not cancelable and not closed by an outside touch. The width is the shorter screen side
        // minus 10dp on each side.
        super(context, ResourceUtil.getStyleId(context, "w43_dialog_theme"));
        setCanceledOnTouchOutside(false);
        mActivity = context;
        setCancelable(false);

        int[] size = DisplayUtil.getRealScreenWidthAndHeight();

        int width = Math.min(size[0], size[1]);
        mWidth = width - DisplayUtil.dp2px(mActivity, 10) * 2;
        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BaseDialog(Activity context, int styleId) {
        super(context, styleId);
        setCanceledOnTouchOutside(false);
        mActivity = context;
        setCancelable(false);

        int[] size = DisplayUtil.getRealScreenWidthAndHeight();

        int width = Math.min(size[0], size[1]);
        // Same as above with a 20dp margin: a 1080px side where dp2px gives 60 for 20dp yields
        // 1080 - 120 = 960.
        mWidth = width - DisplayUtil.dp2px(mActivity, 20) * 2;
        mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The sized constructors leave the cancel settings at the Dialog defaults and use the given
     * width and height as they are.
     */
    public BaseDialog(Activity context, int width, int height) {
        super(context, ResourceUtil.getStyleId(context, "w43_dialog_theme"));
        mActivity = context;
        mWidth = width;
        mHeight = height;
    }

    public BaseDialog(Activity context, int width, int height, int styleId) {
        super(context, styleId);
        mActivity = context;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Disables only outside-touch cancel. With fullScreen true, onCreate sizes the window to
     * MATCH_PARENT in both directions.
     */
    public BaseDialog(Activity context, boolean fullScreen) {
        super(context, ResourceUtil.getStyleId(context, "w43_fullscreen_dialog_theme"));
        setCanceledOnTouchOutside(false);
        mActivity = context;
        mFullScreen = fullScreen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, subOnViewStr()), null);
        setContentView(view);

        presenter = obtainPresenter();
        title = (TextView) findViewById(ResourceUtil.getId(mActivity, "w43_tv_title"));
        llTitleLeft = (LinearLayout) findViewById(ResourceUtil.getId(mActivity, "w43_ll_title_left"));
        ivTitleLeft = (ImageView) findViewById(ResourceUtil.getId(mActivity, "w43_iv_title_left"));
        llTitleRight = (LinearLayout) findViewById(ResourceUtil.getId(mActivity, "w43_ll_title_right"));
        ivTitleRight = (ImageView) findViewById(ResourceUtil.getId(mActivity, "w43_iv_title_right"));



        // The returned object is the window's own attribute set, and onCreate runs during show
        // before the window is added, so these edits apply without a setAttributes call.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        if (mFullScreen) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = mWidth;
            params.height = mHeight;
        }
        // Unlike BaseActivity, gravity is read before subOnCreate, so setGravity inside
        // subOnCreate does not reach this window; use setGravityUpdate there.
        params.gravity = getGravity();
        // Any listener set later through setOnDismissListener replaces this one, and then
        // onDismiss no longer releases the presenter.
        setOnDismissListener(this);
        setOnKeyListener(this);
        subOnCreate();

        // Read after subOnCreate so that a subclass choice made there counts.
        if (getFullTransparent()) {
            StatusBarFullScreenUtil.setStatusBarFullTransparent(getWindow());
        }
    }


    private TextView title;
    public void setTitleStr(CharSequence str) {
        title.setText(str);
    }

    public LinearLayout getLLTitleLeft(){
        return llTitleLeft;
    }
    public LinearLayout getLlTitleRight() {
        return llTitleRight;
    }

    public void setVisibilityLeft(int visibility) {
        ivTitleLeft.setVisibility(visibility);
    }
    public void setVisibilityRight(int visibility) {
        ivTitleRight.setVisibility(visibility);
    }

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    public void setGravityUpdate(int gravity) {
        this.mGravity = gravity;
        Window w = this.getWindow();

        WindowManager.LayoutParams params = w.getAttributes();
        params.gravity = getGravity();
        w.setAttributes(params);
    }

    /**
     * Returns the shared static width set by the last constructor that wrote it.
     */
    public static int getLayoutWidth() {
        return mWidth;
    }

    /**
     * 设置状态栏是否全透明
     */
    public void setFullTransparent(boolean isFullTransparent) {
        this.mFullTransparent = isFullTransparent;
    }

    public Boolean getFullTransparent() {
        return mFullTransparent;
    }

    /**
     * 关闭界面
     */
    protected void setDismiss() {
        dismiss();
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false passes every key on to the default handling; back closes the dialog only
        // if it is cancelable.
        return false;
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * 退出页面，清除所有数据
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

        // Runs on every dismiss; the null check and reset keep the presenter from being released
        // twice.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        // Uses the same ServerApi singleton that showLoading uses.
        hideLoading();
    }

    /**
     * 使用icon作展位符
     */
    public void setCustomEditText(CustomEditText et, int drawable, String hintStr, boolean showDelete) {
        et.setIcon(drawable);
        et.setHint(hintStr);
        et.hideDelete();
        et.setDeleteTextClosed(showDelete);
    }

    /**
     * 直接使用text作展位符
     */
    public void setCustomEditText(CustomEditText et, String textStr, String hintStr, boolean showDelete) {
        et.setText(textStr);
        et.setHint(hintStr);
        et.hideDelete();
        et.setDeleteTextClosed(showDelete);
    }

    /**
     * 显示Loading
     */
    public void showLoading() {
        // The loading is shown against the owning activity, not the dialog window.
        ServerApi.getInstance().showLoading(mActivity);
    }
    /**
     * 显示Loading
     */
    public void showLoading(String message, boolean canCancel) {
        ServerApi.getInstance().showLoading(mActivity, message, canCancel);
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        ServerApi.getInstance().hideLoading();
    }

    /**
     * 显示短时间Toast弹
     */
    public void showToast(CharSequence msg) {
        ToastUtil.showShortToastSafe(msg);
    }
    /**
     * 显示长时间Toast弹
     */
    public void showLongToast(CharSequence msg) {
        ToastUtil.showLongToastSafe(msg);
    }
}

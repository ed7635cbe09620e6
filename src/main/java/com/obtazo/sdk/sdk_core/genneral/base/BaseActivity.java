/*
 * Base activity that builds a screen from a layout the subclass names, wires the shared title-bar
 * views and sizes its window. onCreate registers the activity with ServerApi, inflates the layout,
 * makes the status bar transparent, gets the presenter and looks up the title views. It then calls
 * subOnCreate, and only after that applies the window width and gravity. onDestroy releases the
 * presenter, hides the loading, posts a DestroyEvent with code 0 that BaseFragment listens for,
 * and lastly hands the activity to ServerApi.finishActivity. mWidth is static, so every instance
 * shares the width computed last.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.obtazo.sdk.sdk_core.module.bean.DestroyEvent;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends IBasePresenter> extends FragmentActivity {

    /**
     * Layout resource name, resolved to an id through ResourceUtil.getLayoutId.
     */
    protected abstract String subOnViewStr();
    /**
     * Runs after the presenter and title views are set and before the window is sized, so a
     * subclass may use them here and may call setGravity to change the applied gravity.
     */
    protected abstract void subOnCreate();
    protected abstract P obtainPresenter();
    public P presenter;
    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;
    private LinearLayout llTitleLeft;
    private LinearLayout llTitleRight;
    private int mHeight;
    /**
     * Read only when onCreate sizes the window, after subOnCreate.
     */
    private int mGravity = Gravity.CENTER;

    /**
     * Shared by all instances and overwritten by each onCreate; getLayoutWidth returns 0 until the
     * first one runs.
     */
    private static int mWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServerApi.getInstance().addActivity(this);

        View view = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, subOnViewStr()), null);
        setContentView(view);

        StatusBarFullScreenUtil.setStatusBarFullTransparent(getWindow());

        presenter = obtainPresenter();
        // These ids must exist in the subclass layout, or the fields stay null and the title
        // setters below cannot be used.
        title = (TextView) findViewById(ResourceUtil.getId(this, "w43_tv_title"));
        llTitleLeft = (LinearLayout) findViewById(ResourceUtil.getId(this, "w43_ll_title_left"));
        ivTitleLeft = (ImageView) findViewById(ResourceUtil.getId(this, "w43_iv_title_left"));
        llTitleRight = (LinearLayout) findViewById(ResourceUtil.getId(this, "w43_ll_title_right"));
        ivTitleRight = (ImageView) findViewById(ResourceUtil.getId(this, "w43_iv_title_right"));

        subOnCreate();
        Window w = this.getWindow();

        WindowManager.LayoutParams params = w.getAttributes();

        // Stored statically so other code can read it through getLayoutWidth.
        mWidth = getWindowWidth();
        params.width = mWidth;
        params.gravity = getGravity();
        w.setAttributes(params);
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

    /**
     * Only stores the value; it reaches the window only if called before onCreate sizes it, for
     * example from subOnCreate. Later changes need setGravityUpdate.
     */
    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    /**
     * Stores the gravity and writes it to the live window attributes at once.
     */
    public void setGravityUpdate(int gravity) {
        this.mGravity = gravity;
        Window w = this.getWindow();

        WindowManager.LayoutParams params = w.getAttributes();
        params.gravity = getGravity();
        w.setAttributes(params);
    }

    public static int getLayoutWidth() {
        return mWidth;
    }

    /**
     * 退出页面，清除所有数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the field keeps a second release from running and lets subclasses test whether
        // the presenter is still live.
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        ServerApi.getInstance().hideLoading();
        // A registered BaseFragment whose own activity is gone or finishing treats code 0 as its
        // signal to release its presenter and unregister.
        EventBus.getDefault().post(new DestroyEvent(0, "关闭"));

        // Runs after the event is posted, so fragments receive it before ServerApi handles this
        // activity.
        ServerApi.getInstance().finishActivity(this);

    }

    /**
     * 使用icon作展位符
     */
    public void setCustomEditText(CustomEditText et, int drawable, String hintStr, boolean showDelete) {
        // Both overloads set the placeholder and hint, then call hideDelete before applying the
        // showDelete flag.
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

    /**
     * Uses the shorter screen side so the width is the same in portrait and landscape, minus a
     * 10dp margin on each side. For a 1080x2340 screen where dp2px gives 30 for 10dp, the width is
     * 1080 - 60 = 1020.
     */
    public int getWindowWidth() {
        int[] size = DisplayUtil.getRealScreenWidthAndHeight();

        int width = Math.min(size[0], size[1]);
        // The dp conversion uses the activity held by AppInfo, not this one.
        return width - DisplayUtil.dp2px(AppInfo.getInstance().getActivity(), 10) * 2;
    }
}

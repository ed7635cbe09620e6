/*
 * Drives a draggable floating ball that lives in its own application-level window over the host
 * activity, along with the menu and remind badge that FloatMenuView shows beside it. One shared
 * instance builds the window on the first showView. Its touch listener then moves the window with
 * the finger, snaps it to the nearer screen edge on release, and posts delayed handler messages
 * that half-hide the ball until it is touched again. Menu entries and counts come from the config
 * and login singletons through titleData and updateRemindStatData, which FloatMenuView reads each
 * time the menu opens. A shake listener, set up by onCreate and driven by onResume, onPause and
 * onDestroy, toggles the ball between shown and hidden.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ShakeListener;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.bean.RemindStatBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

import java.util.ArrayList;
import java.util.List;

public class FloatManager implements View.OnTouchListener {

    /**
     * Sticky for one gesture: it is reset on ACTION_DOWN and set once the pointer leaves the touch
     * slop, so a drag that returns to its start still counts as a drag on release.
     */
    private boolean isMove = false;
    private long lastClickTime;

    private Activity mActivity;

    private FloatMenuView mView;
    private Handler mHandler;
    private static FloatManager instance = null;

    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;

    /**
     * xInView and yInView are the touch offsets inside the ball at ACTION_DOWN, and xDownRaw and
     * yDownRaw are the down point. rawX and rawY track the latest pointer position with the status
     * bar height removed, so rawX - xInView is the window's left edge.
     */
    private float xInView, xDownRaw, rawX;
    private float yInView, yDownRaw, rawY;
    private int mTouchSlop;

    private static final int HIDE_ANIMATION = 3;
    private static final int RESET_ANMINATION = 4;
    private ValueAnimator floatToEdgeAnim;

    /**
     * Starts true so the performClick at the end of createFloatView takes the hideMenu branch and
     * the ball opens collapsed.
     */
    private boolean menuIsShowing = true;
    /**
     * The shake listener reads this to choose between hideView and showView; hideView clears it
     * only when the view is attached.
     */
    private boolean floatIsShowing = true;
    private RemindStatBean.RemindStatNum remindStatNum = new RemindStatBean.RemindStatNum();

    /**
     * Set once the half-hide has run, so the next ACTION_UP restarts the timers even for a plain
     * tap; every ACTION_UP clears it.
     */
    private boolean isSmall;

    private FloatManager() {
    }

    /**
     * After clearAll the next call builds a fresh instance with every field back at its default.
     */
    public static FloatManager getInstance() {
        if (instance == null) {
            instance = new FloatManager();
        }
        return instance;
    }

    /**
     * Removes the window through closeView using the activity AppInfo holds, then drops the
     * singleton so menuIsShowing, floatIsShowing and remindStatNum start over on the next
     * getInstance.
     */
    public void clearAll() {
        FloatManager.getInstance().closeView(AppInfo.getInstance().getActivity());

        instance = null;

    }

    /**
     * 更新统计
     */
    public void updateRemindStatData() {
        // A fresh object replaces the old one at the end, so counts from an earlier call do not
        // linger when getArrayOld() is null.
        RemindStatBean.RemindStatNum mRemindStatNum = new RemindStatBean.RemindStatNum();

        if (LoginControlInfo.getInstance().getArrayOld() != null) {
            // Each count is the length of the matching array; for example, two gifts give
            // titleData a gift count of 2.
            mRemindStatNum.setRedBags(LoginControlInfo.getInstance().getArrayOld().getRedBags().length);
            mRemindStatNum.setGifts(LoginControlInfo.getInstance().getArrayOld().getGifts().length);
            mRemindStatNum.setGuides(LoginControlInfo.getInstance().getArrayOld().getGuides().length);
        }

        remindStatNum = mRemindStatNum;
    }

    /**
     * Builds a new list on every call: the account, gift bag and service entries always, and the
     * red packet, guide and two VIP entries only when their config or login flag is set. The last
     * argument is the matching remindStatNum count, or 0. FloatMenuView re-sorts the list by id,
     * so the order here is not the display order.
     */
    public List<CommonItemBean> titleData() {
        List<CommonItemBean> floatMenuList = new ArrayList<>();
        floatMenuList.add(new CommonItemBean(W43Constant.ROUND_ACC, "账号", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_account") , 0));
        floatMenuList.add(new CommonItemBean(W43Constant.ROUND_GIFT_BAG, "礼包", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_gift_bag"), remindStatNum.getGifts()));
        floatMenuList.add(new CommonItemBean(W43Constant.ROUND_SERVICE, "客服", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_call_service"), 0));
        if (!TextUtils.isEmpty(ConfigInfo.getInstance().getRed_bag_active())) {
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_RED_PACKET, "红包", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_red_bag"), remindStatNum.getRedBags()));
        }
        if (!TextUtils.isEmpty(ConfigInfo.getInstance().getGuide_url())) {
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_GUIDE, "攻略", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_guide"), remindStatNum.getGuides()));
        }
        if (ConfigInfo.getInstance().isDisplay()) {
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_ACTIVITY, "专属VIP", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_activity"), 0));
        }
        if (LoginControlInfo.getInstance().isVip_activity_foat_show()) {
            floatMenuList.add(new CommonItemBean(W43Constant.ROUND_VIP_ACTIVITY, "VIP", ResourceUtil.getDrawableId(AppInfo.getInstance().getActivity(), "w43_ico_activity_vip"), 0));
        }
        return floatMenuList;
    }

    /**
     * showView calls this only when mView is null or detached, so the view is never added to a
     * second window.
     */
    private void createFloatView(Activity context) {
        mActivity = context;
        // Delayed messages from showView, hideMenu and onTouch arrive here; onTouch and closeView
        // cancel them by the same codes.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HIDE_ANIMATION:
                        hideAnimation();
                        isSmall = true;
                        break;
                    case RESET_ANMINATION:
                        floatResetAnim();
                        break;
                }
            }
        };
        mTouchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
        //填写layoutparams参数
        mLayoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Added through the activity's own WindowManager as TYPE_APPLICATION. NOT_FOCUSABLE leaves
        // key input with the activity, and NOT_TOUCH_MODAL passes touches outside the ball to the
        // windows behind.
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner; the start y is a
        // quarter of the screen height, e.g. 480 px on a screen 1920 px tall.
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = 0;
        mLayoutParams.y = DisplayUtil.getScreenWidthAndHeight()[1] / 4;
        mLayoutParams.windowAnimations = 0;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        LayoutInflater.from(mActivity);
        mView = new FloatMenuView(mActivity);

        // For a finishing activity this returns before addView and before any listener is
        // attached.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mWindowManager.addView(mView, mLayoutParams);

        if (mView.BallView() != null) {
            mView.BallView().setOnTouchListener(this);
            mView.BallView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles on menuIsShowing, so showMenu and hideMenu must keep that flag in
                    // step with what FloatMenuView shows.
                    if (menuIsShowing) {
                        hideMenu();
                    } else {
                        showMenu();
                    }
                }
            });
        }
        // Because menuIsShowing starts true, this first click runs hideMenu: the menu stays
        // collapsed, the badge appears if any count is nonzero, and the ball half-hides after 1 s.
        mView.BallView().performClick();
    }

    //触屏监听
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = 0;
        int y = 0;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Undoes the fill-after hide animation so the ball is fully on screen while
                // touched; removing HIDE_ANIMATION stops a pending half-hide from firing
                // mid-gesture.
                mView.RlBallView().clearAnimation();
                //获取相对View的坐标，即以此View左上角为原点
                xInView = event.getX();
                yInView = event.getY();
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight(); //statusBarHeight是系统状态栏的高度

                xDownRaw = event.getRawX();
                yDownRaw = event.getRawY() - getStatusBarHeight();
                isMove = false;
                mHandler.removeMessages(HIDE_ANIMATION);
                break;
            case MotionEvent.ACTION_MOVE:
                mView.hideMenuView();
                // Travel is measured from the down point, not the last move, so slow drift over
                // many events still sets isMove once it passes the slop.
                if (!isMove && !isClick(xDownRaw - event.getRawX(), yDownRaw - (event.getRawY() - getStatusBarHeight()))) {
                    isMove = true;
                }
                rawX = event.getRawX();
                rawY = event.getRawY() - getStatusBarHeight();
                //更新浮动窗口位置参数
                x = (int) (rawX - xInView);
                y = (int) (rawY - yInView);
                mLayoutParams.x = x;
                mLayoutParams.y = y;
                updateViewLayout();
                break;
            case MotionEvent.ACTION_UP:
                // Runs on every release, taps included, so the ball always settles against the
                // nearer side.
                moveToEdgeAnim();
                // After a drag, or a tap on a half-hidden ball, the reset runs in 200 ms and the
                // half-hide is re-armed for 1.5 s. A tap on a fully shown ball posts nothing here;
                // its click handler takes over.
                if ((isMove) || isSmall) {
                    mHandler.removeMessages(RESET_ANMINATION);
                    mHandler.sendEmptyMessageDelayed(RESET_ANMINATION, 200);

                    mHandler.removeMessages(HIDE_ANIMATION);
                    mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1500);
                }
                isSmall = false;
                break;
        }
        // Returning false lets the click listener still receive the gesture; a release that ends
        // a drag is consumed, so it does not toggle the menu.
        return event.getAction() == MotionEvent.ACTION_UP && isMove;
    }

    /**
     * 是否在左边
     */
    public boolean isViewOnLeft() {
        // On a 1080 px wide screen, a left edge at 540 counts as left and one at 541 as right.
        return rawX - xInView <= DisplayUtil.getScreenWidthAndHeight()[0] / 2;
    }

    private void updateViewLayout() {
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    /**
     * A running snap is cancelled first so that two animators never write mLayoutParams.x at once.
     */
    private void moveToEdgeAnim() {
        if (floatToEdgeAnim != null && floatToEdgeAnim.isRunning()) {
            floatToEdgeAnim.cancel();
        }
        if (isViewOnLeft()) {
            // rawX and xInView are set to the target so isViewOnLeft reports the snapped side
            // afterwards: 0 gives left, and the full screen width gives right.
            rawX = 0f;
            xInView = 0f;
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (rawX - xInView));
        } else {
            rawX = DisplayUtil.getScreenWidthAndHeight()[0];
            xInView = 0f;
            floatToEdgeAnim = ValueAnimator.ofInt(mLayoutParams.x, (int) (rawX - xInView));
        }
        // y keeps the last dragged position and reaches the window with the first animation
        // frame's updateViewLayout.
        mLayoutParams.y = (int) (rawY - yInView);

        floatToEdgeAnim.setDuration(200);
        floatToEdgeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        floatToEdgeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLayoutParams.x = (int) animation.getAnimatedValue();
                // updateViewLayout throws if the view was removed from the window manager while
                // the animation runs, so each frame catches it.
                try {
                    mWindowManager.updateViewLayout(mView, mLayoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        floatToEdgeAnim.start();
    }

    //判断是否是点击
    private boolean isClick(float moveX, float moveY) {
        // A gesture is a tap only while both axes stay within the slop; with a 24 px slop, a
        // travel of (10, 30) is a move.
        if (Math.abs(moveX) > mTouchSlop) {
            return false;
        }
        if (Math.abs(moveY) > mTouchSlop) {
            return false;
        }
        return true;
    }

    private void floatResetAnim() {
    }

    private void hideAnimation() {
        // The half-hide is skipped while the view is detached or the menu is open.
        if (mView.getParent() != null) {
            if (mView.menuView().getVisibility() != View.VISIBLE) {
                final Animation animation;
                if (isViewOnLeft()) {
                    animation = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity, "w43_anim_floatview_hide_left"));
                } else {
                    animation = AnimationUtils.loadAnimation(mActivity, ResourceUtil.getAnimId(mActivity, "w43_anim_floatview_hide_right"));
                }
                if (animation != null) {
                    // Fill-after holds the end state until ACTION_DOWN clears it; showMenuView
                    // undoes the 0.6 alpha.
                    animation.setFillAfter(true);
                    mView.RlBallView().startAnimation(animation);
                    mView.BallView().setAlpha(0.6f);
                }
                showRemind();
            }
        }
    }

    /**
     * If the view is already in a window, it is only made visible and half-hidden after 1 s.
     * Otherwise a window is created on the given activity, also when an earlier try left the view
     * outside one (a finishing activity, or addView failing). Exceptions are swallowed, and then
     * floatIsShowing is left unchanged.
     */
    public void showView(Activity activity) {
        try {
            if (mView != null && mView.getParent() != null && mWindowManager != null) {
                //保持半隐藏状态
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1000);
                }
                mView.setVisibilityState(View.VISIBLE);
            } else {
                createFloatView(activity);
            }
            floatIsShowing = true;
        } catch (Exception e) {

        }
    }

    /**
     * The window stays attached and only its visibility changes, so the next showView takes the
     * fast branch instead of adding a window.
     */
    public void hideView() {
        if (mView != null) {
            if (mView.getParent() != null) {
                if (mWindowManager != null) {
                    mView.setVisibilityState(View.GONE);
                    floatIsShowing = false;
                }
            }
        }

    }

    /**
     * The activity is only checked for null: with one, the view is removed from the window
     * manager; without one, it is just dropped. Nulling mHandler stops hideMenu and showView from
     * posting, and nulling mView makes the next showView create a new window.
     */
    public void closeView(Activity activity) {
        if (mView != null) {
            if (mHandler != null) {
                mHandler.removeMessages(HIDE_ANIMATION);
                mHandler.removeMessages(RESET_ANMINATION);
                mHandler = null;
            }
            if (activity != null) {
                if (mWindowManager != null) {
                    try {
                        // removeView throws for a view that was never added, as after
                        // createFloatView returned for a finishing activity.
                        mWindowManager.removeView(mView);
                    } catch (Exception e) {

                    }
                }
                mView = null;
            } else {
                mView = null;
            }
        }
    }


    public void showRemind() {
        // Shows the badge only when a count is nonzero; the counts are those from the last
        // updateRemindStatData.
        if (remindStatNum.getGifts() != 0 || remindStatNum.getGuides() != 0 || remindStatNum.getRedBags() != 0) {
            mView.showRemind();
        }
    }

    public void hideRemind() {
        mView.hideRemind();
    }

    /**
     * The top of the ball window's visible display frame, used to turn raw screen y into the
     * window coordinates that LayoutParams.y uses.
     */
    private float getStatusBarHeight() {
        Rect frame = new Rect();
        mView.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    private void showMenu() {
        menuIsShowing = true;
        mView.showMenuView();
        // The badge stays hidden while the menu is open; hideMenu shows it again.
        hideRemind();
    }

    private void hideMenu() {
        menuIsShowing = false;
        mView.hideMenuView();

        //保持半隐藏状态
        if (mHandler != null) {
            // Opening the menu within this second does not cancel the message, but hideAnimation
            // skips the animation while the menu is visible.
            mHandler.sendEmptyMessageDelayed(HIDE_ANIMATION, 1000);
        }
        showRemind();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 摇一摇
    ///////////////////////////////////////////////////////////////////////////
    private Vibrator vibrator;
    private ShakeListener shakeListener;

    /**
     * Must run before onResume, onPause and onDestroy can do anything, since they skip a null
     * shakeListener. It captures the AppInfo activity at this moment.
     */
    public void onCreate() {
        vibrator = (Vibrator) AppInfo.getInstance().getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        shakeListener = new ShakeListener(AppInfo.getInstance().getActivity());
        shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Every shake vibrates for 300 ms and flips the ball according to floatIsShowing;
                // only the hiding path shows a toast.
                vibrator.vibrate(300);
                if (floatIsShowing) {
                    hideView();
                    ToastUtil.showShortToastSafe("摇一摇, 悬浮球隐藏了");
                } else {
                    showView(AppInfo.getInstance().getActivity());
                }

            }
        });

    }

    public void onResume() {
        if (shakeListener != null) {
            shakeListener.resume();
        }
    }

    public void onPause() {
        if (shakeListener != null) {
            shakeListener.pause();
        }
    }

    public void onDestroy() {
        if (shakeListener != null) {
            shakeListener.destroy();
        }
    }
}

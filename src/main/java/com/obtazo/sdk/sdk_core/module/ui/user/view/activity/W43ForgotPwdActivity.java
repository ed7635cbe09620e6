/*
 * Hosts the forgotten-password flow as three fragment pages in a pager that the user cannot swipe,
 * with one step checkbox per page above it. Pages change through setViewData, which moves to a
 * 0-based page and ticks the steps up to that page. The activity has no presenter of its own. The
 * title's right button closes it.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.CheckBox;

import com.obtazo.sdk.sdk_core.genneral.base.BaseActivity;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.SViewPager;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment1;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment2;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment3;

/**
 * 忘记密码：三页，1 输入账号，2 空白页，3 验证码 + 新密码。
 */
public class W43ForgotPwdActivity extends BaseActivity implements View.OnClickListener {
    private SViewPager mViewPager;
    /**
     * One checkbox per page, in page order; setViewData ticks them by index, so this order must
     * match the pages array.
     */
    private CheckBox[] steps;

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_activity_forgot_pwd";
    }

    @Override
    protected void subOnCreate() {
        setTitleStr("忘记密码");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);

        steps = new CheckBox[]{
                (CheckBox) findViewById(ResourceUtil.getId(this, "w43_cb_user_input_name")),
                (CheckBox) findViewById(ResourceUtil.getId(this, "w43_cb_send_captcha")),
                (CheckBox) findViewById(ResourceUtil.getId(this, "w43_cb_set_pwd"))};

        // Fixed instances are kept in a final array, so getItem hands back the same fragment for
        // each position instead of creating a new one.
        final Fragment[] pages = {new W43ForgotPwdFragment1(), new W43ForgotPwdFragment2(), new W43ForgotPwdFragment3()};
        mViewPager = (SViewPager) findViewById(ResourceUtil.getId(this, "w43_viewpager"));
        // Swiping is turned off, so only setCurrentItem in setViewData changes the page.
        mViewPager.setCanScroll(false);
        // Every page is created at once, so page 3 is registered for the phone event before page 1
        // posts it.
        mViewPager.setOffscreenPageLimit(pages.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }
        });
    }

    /**
     * Shows the page at the 0-based index and ticks the steps up to it. The phone reaches page 3 by
     * ForgotPwdPhoneEvent.
     */
    public void setViewData(int index, String phone) {
        mViewPager.setCurrentItem(index);
        for (int i = 0; i < steps.length; i++) {
            // Example: index 1 checks steps 0 and 1 and unchecks step 2, so moving back also
            // clears the later ticks.
            steps[i].setChecked(i <= index);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(this, "w43_ll_title_right")) {
            finish();
        }
    }
}

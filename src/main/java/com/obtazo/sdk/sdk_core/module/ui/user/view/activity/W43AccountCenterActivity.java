/*
 * Builds a tabbed user-center screen from the tab list that FloatManager supplies. Each known tab
 * id gets its own fragment inside a pager that the tab strip drives. The screen opens on the tab
 * whose id matches the intent's "menuId" extra. The right title button and the back key both close
 * the screen through the same click handler.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.base.BaseActivity;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.PagerTab;
import com.obtazo.sdk.sdk_core.genneral.view.SViewPager;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43AccountFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityVIPFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GiftBagFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GuideFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43RedPacketFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ServiceFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ShareFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class W43AccountCenterActivity extends BaseActivity  implements View.OnClickListener {
    private PagerTab pagerTab;
    private SViewPager mViewPager;
    /**
     * Tab entries in display order: each id chooses the fragment for that position, and each name
     * becomes the tab title shown by the adapter.
     */
    private List<CommonItemBean> mTitles;

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_activity_account_center";
    }

    @Override
    protected void subOnCreate() {
        initView();
    }

    protected void initView() {
        // This must be filled before the loops below, since both the fragment list and the
        // start-tab search walk it.
        mTitles = FloatManager.getInstance().titleData();
        setTitleStr("用户中心");
        setVisibilityRight(View.VISIBLE);
        getLlTitleRight().setOnClickListener(this);
        pagerTab = findViewById(ResourceUtil.getId(W43AccountCenterActivity.this, "w43_pager_tab"));
        int[] wh = DisplayUtil.getRealScreenWidthAndHeight();
        ViewGroup.LayoutParams layoutParams = pagerTab.getLayoutParams();
        // The tab strip is as wide as the shorter screen side minus a 15dp margin on each side, so
        // its width is the same in portrait and landscape. For example, on a 1080x1920 screen at
        // density 3, 15dp is 45px, giving 1080 - 90 = 990px.
        layoutParams.width = Math.min(wh[0], wh[1]) - DisplayUtil.dp2px(AppInfo.getInstance().getActivity(), 15) * 2;
        pagerTab.setLayoutParams(layoutParams);
        mViewPager = findViewById(ResourceUtil.getId(W43AccountCenterActivity.this, "w43_viewpager"));
        TextView tvVersionName = findViewById(ResourceUtil.getId(W43AccountCenterActivity.this, "w43_tv_version_name"));
        tvVersionName.setText("v" + AppInfo.getInstance().getSDKVersionName());

        // This is final so the anonymous adapter can capture it. An id that matches none of the
        // cases adds no fragment, so the list can be shorter than mTitles.
        final List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            switch (mTitles.get(i).getId()) {
                case W43Constant.ROUND_ACC:
                    fragmentList.add(new W43AccountFragment());
                    break;
                case W43Constant.ROUND_GIFT_BAG:
                    fragmentList.add(new W43GiftBagFragment());
                    break;
                case W43Constant.ROUND_SERVICE:
                    fragmentList.add(new W43ServiceFragment());
                    break;
                case W43Constant.ROUND_SHARE:
                    fragmentList.add(new W43ShareFragment());
                    break;
                case W43Constant.ROUND_RED_PACKET:
                    fragmentList.add(new W43RedPacketFragment());
                    break;
                case W43Constant.ROUND_GUIDE:
                    fragmentList.add(new W43GuideFragment());
                    break;
                case W43Constant.ROUND_ACTIVITY:
                    fragmentList.add(new W43ActivityFragment());
                    break;
                case W43Constant.ROUND_VIP_ACTIVITY:
                    fragmentList.add(new W43ActivityVIPFragment());
                    break;
            }
        }

        mViewPager.setCanScroll(false);
        // The adapter reads counts and pages from fragmentList but takes titles from mTitles by
        // the same index.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles.get(position).getName();
            }
        });

        // If the extra is missing, menuId defaults to 0. If no tab id matches, intex stays 0 and
        // the first tab is shown. If ids repeat, the last match wins. For example, with tab ids
        // [5, 7, 9] and menuId 7, intex becomes 1.
        int menuId = getIntent().getIntExtra("menuId", 0);
        int intex = 0;
        for (int i = 0; i < mTitles.size(); i++) {
            if (menuId == mTitles.get(i).getId()) {
                intex = i;
            }
        }

        pagerTab.setTabTextColor(Color.parseColor("#ffab21"), Color.parseColor("#666666"));
        pagerTab.setIndicatorColor(Color.parseColor("#ffab21"));
        // The limit equals the tab count, so every page stays alive once it has been created
        // instead of being destroyed as the user moves between tabs.
        mViewPager.setOffscreenPageLimit(mTitles.size());

        mViewPager.setCurrentItem(intex);
        pagerTab.setViewPager(mViewPager);
    }

    @Override
    public void onBackPressed() {
        // Back is sent through the title-right click handler, so the back key and the title button
        // close the screen the same way.
        getLlTitleRight().callOnClick();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The view id is looked up by resource name at run time rather than through a generated
        // constant.
        if (id == ResourceUtil.getId(W43AccountCenterActivity.this, "w43_ll_title_right")) {
            finishActivity();
        }
    }

    /**
     * This public method is the single exit point, used by the click handler and open to callers
     * outside the class.
     */
    public void finishActivity() {
        finish();
    }
}

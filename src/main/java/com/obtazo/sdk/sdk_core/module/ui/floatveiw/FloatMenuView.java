/*
 * Lays out the floating ball, its pop-out menu strip and two remind badges, inflated from named
 * resources into this LinearLayout. FloatManager owns the window and calls showMenuView,
 * hideMenuView, showRemind and hideRemind. In turn, this view asks the FloatManager instance for
 * the menu entries and for the screen side the ball is on, and it mirrors the ball alignment, item
 * order and badge side to match. Tapping a menu item opens the account center with that item's id,
 * then collapses the menu through the ball's click listener.
 */
package com.obtazo.sdk.sdk_core.module.ui.floatveiw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.DisplayUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.HorizontalListView;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.adapter.FloatPopAdapter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatMenuView extends LinearLayout{

    /**
     * Shared with the adapter; showMenuView refills this same list so the adapter sees the new
     * entries without being rebuilt.
     */
    private List<CommonItemBean> floatMenuList = new ArrayList<>();
    private int itemWidth;
    private ImageView iv_ball;
    private RelativeLayout rl_ball;
    private TextView tv_remind_left, tv_remind_right;
    private LinearLayout ll_menu;
    private View v1,v2;
    private HorizontalListView hl_menu;
    /**
     * The ball's and menu's live layout params, edited in place and set back on their views to
     * move them between sides.
     */
    private RelativeLayout.LayoutParams params_ball, params_menu;
    private Context context;
    private View convertView;
    private FloatPopAdapter adapter;

    public FloatMenuView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_float_pop"), this);
        rl_ball = (RelativeLayout) findViewById(ResourceUtil.getId(context, "w43_rl_float"));
        iv_ball = (ImageView) findViewById(ResourceUtil.getId(context, "w43_iv_float"));
        tv_remind_left = (TextView) findViewById(ResourceUtil.getId(context, "w43_tv_remind_left"));
        tv_remind_right = (TextView) findViewById(ResourceUtil.getId(context, "w43_tv_remind_right"));
        ll_menu = (LinearLayout) findViewById(ResourceUtil.getId(context, "w43_ll"));
        v1 = (View) findViewById(ResourceUtil.getId(context, "w43_v1"));
        v2 = (View) findViewById(ResourceUtil.getId(context, "w43_v2"));
        hl_menu = (HorizontalListView) findViewById(ResourceUtil.getId(context, "w43_hl_pop"));

        params_ball = (RelativeLayout.LayoutParams) iv_ball.getLayoutParams();
        params_menu = (RelativeLayout.LayoutParams) ll_menu.getLayoutParams();

        tv_remind_left.setVisibility(GONE);
        tv_remind_right.setVisibility(GONE);

        // One item view inflated without a parent, measured by showMenuView.
        convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "w43_item_float"), null);
        adapter = new FloatPopAdapter(context, floatMenuList, new FloatPopAdapter.OnClickListenerFloat() {
            @Override
            public void onClickFloat(int position) {
                // One Intent is created on the first tap and reused after that; putExtra
                // overwrites menuId, so each start carries only the tapped entry's id.
                if (starter == null) {
                    starter = new Intent(AppInfo.getInstance().getActivity(), W43AccountCenterActivity.class);
                }

                starter.putExtra("menuId", floatMenuList.get(position).getId());
                AppInfo.getInstance().getActivity().startActivity(starter);
                // Runs the click listener FloatManager set on the ball, which collapses the menu
                // because it is open.
                iv_ball.callOnClick();
            }
        });

        hl_menu.setAdapter(adapter);
        LinearLayout.LayoutParams params_item = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_item.weight = 1;

        // Starts collapsed, and FloatManager's first performClick keeps it that way.
        hideMenuView();

        // An empty red-bag config picks the plain ball icon; any other value picks the red-bag
        // icon.
        if (TextUtils.isEmpty(ConfigInfo.getInstance().getRed_bag_active())) {
            iv_ball.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "w43_ico_floatview")));
        } else {
            iv_ball.setImageDrawable(context.getResources().getDrawable(ResourceUtil.getDrawableId(context, "w43_ico_red_floatview")));
        }
    }

    private Intent starter;

    public void showMenuView() {
        // Entries are re-read from FloatManager on every open, so config and count changes show up
        // the next time the menu opens.
        floatMenuList.clear();
        floatMenuList.addAll(FloatManager.getInstance().titleData());

        itemWidth = DisplayUtil.getMeasuredWidth(convertView);
        // The width is a sum of item widths, so sorting afterwards does not change it.
        setListViewWidth(hl_menu, adapter);

        if (FloatManager.getInstance().isViewOnLeft()) {
            // Ascending id on the left and descending on the right, so the strip's order mirrors
            // with the side the ball is on.
            Collections.sort(floatMenuList, new Comparator<CommonItemBean>() {
                @Override
                public int compare(CommonItemBean menu1, CommonItemBean menu2) {
                    return menu1.getId() - menu2.getId();
                }
            });

            // The opposite rule is removed before the new one is added, so neither view keeps
            // rules for both parent edges.
            params_ball.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_menu.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_ball.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_menu.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
        } else {
            Collections.sort(floatMenuList, new Comparator<CommonItemBean>() {
                @Override
                public int compare(CommonItemBean menu1, CommonItemBean menu2) {
                    return menu2.getId() - menu1.getId();
                }
            });

            params_ball.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_menu.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params_ball.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params_menu.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
        }
        ll_menu.setLayoutParams(params_menu);
        ll_menu.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
        iv_ball.setLayoutParams(params_ball);
        // The open state gets 3 dp padding, a background and full alpha, which also undoes the 0.6
        // alpha set by the half-hide.
        iv_ball.setPadding(DisplayUtil.dp2px(context, 3), DisplayUtil.dp2px(context, 3), DisplayUtil.dp2px(context, 3), DisplayUtil.dp2px(context, 3));
        iv_ball.setBackgroundResource(ResourceUtil.getDrawableId(context, "w43_drawable_floatview"));
        iv_ball.setAlpha(1.0f);
    }

    public void hideMenuView() {
        ll_menu.setVisibility(GONE);
        params_ball.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv_ball.setLayoutParams(params_ball);

        // Padding and background are cleared so the collapsed ball shows only its icon.
        iv_ball.setPadding(0, 0, 0, 0);
        iv_ball.setBackgroundResource(0);
    }

    public void showRemind() {
        // The badge goes on the side away from the ball's edge: a ball on the left shows the right
        // badge.
        if (FloatManager.getInstance().isViewOnLeft()) {
            tv_remind_left.setVisibility(View.GONE);
            tv_remind_right.setVisibility(View.VISIBLE);
        } else {
            tv_remind_left.setVisibility(View.VISIBLE);
            tv_remind_right.setVisibility(View.GONE);
        }
    }

    public void hideRemind() {
        tv_remind_left.setVisibility(View.GONE);
        tv_remind_right.setVisibility(View.GONE);

    }

    public void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }

    public ImageView BallView() {
        return iv_ball;
    }

    public RelativeLayout RlBallView() {
        return rl_ball;
    }

    public LinearLayout menuView() {
        return ll_menu;
    }

    /**
     * 更新 listView 宽度
     *
     * @param myListView
     * @param myListAdapter
     */
    public void setListViewWidth(HorizontalListView myListView, FloatPopAdapter myListAdapter) {
        // Sums each item's natural width from measure(0, 0), which is UNSPECIFIED on both axes;
        // four items of 150 px give a strip 600 px wide. getView gets no convertView, so each item
        // is inflated fresh for measuring. On an exception the width stays as it was.
        try {
            int totalWidth = 0;
            for (int i = 0; i < myListAdapter.getCount(); i++) {
                View listItem = myListAdapter.getView(i, null, myListView);
                listItem.measure(0, 0);
                totalWidth = totalWidth + listItem.getMeasuredWidth();
            }

            ViewGroup.LayoutParams params = hl_menu.getLayoutParams();
            params.width = totalWidth;
            hl_menu.setLayoutParams(params);

            myListAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

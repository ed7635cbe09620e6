/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager, with an underline under the
 * current tab. setViewPager builds one weighted TextView per page title and registers a page
 * listener. That listener and onDraw share currentPosition and currentOffset, so the underline
 * slides between tabs while the pager is dragged. A page selection recolours the tabs and scrolls
 * the chosen one toward the centre.
 */
package com.obtazo.sdk.sdk_core.genneral.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable tab strip for a ViewPager: one tab per page title, an indicator under the current
 * tab, and a click on a tab selects its page.
 */
public class PagerTab extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int selectedColor = Color.BLACK;
    private int normalColor = Color.GRAY;
    /**
     * The page at the left edge during a drag; together with currentOffset (0 to 1) it places the
     * underline.
     */
    private int currentPosition;
    private float currentOffset;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to full width when the tabs are narrower, so their
        // weights spread them out.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        tabPadding = dp(12);
        // Starts as the selected text colour; setTabTextColor changes only the text, while
        // setIndicatorColor changes this paint.
        indicatorPaint.setColor(selectedColor);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextColor(int selectedColor, int normalColor) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        updateTabColors();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                currentOffset = 0;
                updateTabColors();
                scrollToTab(position);
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The tabs reflect the adapter's count and titles as of this call.
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is a final copy of i, so each listener keeps its own page.
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabColors();
        // Tab positions are known only after layout, so scrolling to the current tab is posted to
        // run later.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(currentPosition);
            }
        });
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentPosition ? selectedColor : normalColor);
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: a tab at left 300 and 100 wide in a strip 400 wide scrolls to 300 -
            // 150 = 150. smoothScrollTo keeps the target within the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Moves both edges toward the next tab: tab 0 at 0..100 and tab 1 at 100..260 with an
        // offset of 0.5 give an underline from 50 to 180.
        if (next != null && currentOffset > 0f) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int height = getHeight();
        // indicatorHeight pixels high along the bottom edge.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private int dp(float value) {
        // The result is truncated: 2 dp at density 1.5 gives 3 px, and 12 dp at density 2.75 gives
        // 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

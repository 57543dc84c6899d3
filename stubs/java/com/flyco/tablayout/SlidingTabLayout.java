// Replacement for FlycoTabLayout's SlidingTabLayout (own code): a tab strip following a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Replacement for FlycoTabLayout's SlidingTabLayout (own code): a scrollable strip of text tabs
 * that follows a ViewPager, with a sliding indicator under the current tab. Tapping a tab selects
 * its page. {@code getChildAt(0)} is the LinearLayout holding one TextView per tab.
 * <p>
 * Optional layout attributes, read by name: tl_indicator_color, tl_indicator_height,
 * tl_indicator_width, tl_indicator_corner_radius, tl_indicator_margin_bottom, tl_underline_color,
 * tl_underline_height, tl_divider_color, tl_divider_width, tl_textSelectColor,
 * tl_textUnselectColor, tl_textsize, tl_textBold (0 none, 1 selected, 2 both), tl_tab_padding,
 * tl_tab_space_equal, tl_tab_width.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Keeps one TextView per page title in a LinearLayout, moves the indicator and the scroll
     * position from the pager's scroll callbacks, and recolours the tabs when a page is selected.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mLastScrollX;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable mIndicatorDrawable = new GradientDrawable();
    private final Rect mIndicatorRect = new Rect();

    private int mIndicatorColor;
    private float mIndicatorHeight;
    private float mIndicatorWidth;
    private float mIndicatorCornerRadius;
    private float mIndicatorMarginBottom;
    private int mUnderlineColor;
    private float mUnderlineHeight;
    private int mDividerColor;
    private float mDividerWidth;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextSize;
    private int mTextBold;
    private float mTabPadding;
    private boolean mTabSpaceEqual;
    private float mTabWidth;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);

        XmlAttrs a = new XmlAttrs(context, attrs);
        mIndicatorColor = a.color("tl_indicator_color", Color.WHITE);
        mIndicatorHeight = a.dimension("tl_indicator_height", dp(2));
        mIndicatorWidth = a.dimension("tl_indicator_width", -1);
        mIndicatorCornerRadius = a.dimension("tl_indicator_corner_radius", 0);
        mIndicatorMarginBottom = a.dimension("tl_indicator_margin_bottom", 0);
        mUnderlineColor = a.color("tl_underline_color", Color.WHITE);
        mUnderlineHeight = a.dimension("tl_underline_height", 0);
        mDividerColor = a.color("tl_divider_color", Color.WHITE);
        mDividerWidth = a.dimension("tl_divider_width", 0);
        mTextSelectColor = a.color("tl_textSelectColor", Color.WHITE);
        mTextUnselectColor = a.color("tl_textUnselectColor", Color.parseColor("#AAffffff"));
        mTextSize = a.dimension("tl_textsize", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        mTextBold = a.integer("tl_textBold", 0);
        mTabSpaceEqual = a.bool("tl_tab_space_equal", false);
        mTabWidth = a.dimension("tl_tab_width", -1);
        mTabPadding = a.dimension("tl_tab_padding", mTabSpaceEqual || mTabWidth > 0 ? 0 : dp(20));

        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Binds to a pager that already has its adapter; tab titles come from the adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mTitles = null;
        bind(vp);
    }

    /** Gives the pager an adapter over the fragments and binds to it with the given titles. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        mTitles = titles;
        bind(vp);
    }

    private void bind(ViewPager vp) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = mTitles != null ? mTitles.length : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mTitles != null ? mTitles[i] : adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // Titles are shown exactly as given; the library can also upper-case them through
            // tl_textAllCaps.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            final int position = i;
            // Tapping a tab only changes the page; the library also reports selects and reselects
            // to an OnTabSelectListener, which this stub cannot register.
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp;
            if (mTabSpaceEqual) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else if (mTabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTabsContainer.addView(tab, lp);
        }
        mCurrentTab = count == 0 ? 0 : Math.min(mViewPager.getCurrentItem(), count - 1);
        mCurrentPositionOffset = 0;
        updateTabSelection(mCurrentTab);
        requestLayout();
        invalidate();
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            boolean bold = mTextBold == 2 || (mTextBold == 1 && selected);
            tab.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        if (mTabsContainer.getChildCount() <= 0) return;
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) return;
        int offset = (int) (mCurrentPositionOffset * current.getWidth());
        int newScrollX = current.getLeft() + offset;
        if (mCurrentTab > 0 || offset > 0) {
            // keep the current tab in the middle of the strip
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += current.getWidth() / 2;
        }
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            mLastScrollX = Integer.MIN_VALUE;
            scrollToCurrentTab();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (isInEditMode() || count <= 0) return;
        int height = getHeight();
        int paddingLeft = getPaddingLeft();

        if (mDividerWidth > 0) {
            mPaint.setColor(mDividerColor);
            mPaint.setStrokeWidth(mDividerWidth);
            // The divider inset is fixed at 12 dp here; the library reads it from
            // tl_divider_padding.
            float padding = dp(12);
            for (int i = 0; i < count - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                canvas.drawLine(paddingLeft + tab.getRight(), padding, paddingLeft + tab.getRight(), height - padding, mPaint);
            }
        }
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            canvas.drawRect(paddingLeft, height - mUnderlineHeight, mTabsContainer.getWidth() + paddingLeft, height, mPaint);
        }

        View current = mTabsContainer.getChildAt(Math.min(mCurrentTab, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentTab < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left = left + mCurrentPositionOffset * (next.getLeft() - left);
            right = right + mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth >= 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorWidth / 2;
            right = center + mIndicatorWidth / 2;
        }
        // Only the plain bar indicator is drawn, and only its bottom margin is applied; the
        // library also offers triangle and block styles through tl_indicator_style, and margins on
        // every side.
        mIndicatorRect.set(paddingLeft + (int) left, (int) (height - mIndicatorHeight - mIndicatorMarginBottom),
                paddingLeft + (int) right, (int) (height - mIndicatorMarginBottom));
        if (mIndicatorHeight > 0) {
            mIndicatorDrawable.setColor(mIndicatorColor);
            mIndicatorDrawable.setCornerRadius(mIndicatorCornerRadius);
            mIndicatorDrawable.setBounds(mIndicatorRect);
            mIndicatorDrawable.draw(canvas);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

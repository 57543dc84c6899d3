/*
 * Wraps a ViewPager whose adapter reports Integer.MAX_VALUE pages for two or more images and maps
 * each position to an image by position modulo the list size. A self-rescheduling Runnable
 * advances one page every INTERVAL. scheduleTurn is the only place that posts it, and it first
 * removes any pending copy, so at most one turn is queued. onResume, attaching, window visibility
 * changes and the end of a touch all call scheduleTurn, and detaching removes the pending turn.
 */
package com.jiujie.base.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.jk.OnMyPageChangeListener;
import com.jiujie.base.jk.OnTouchListen;
import com.jiujie.base.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of images (urls) in an endless pager that turns a page every 4 s while resumed and not
 * touched. Page changes report the image index, a tap reports the index of the image, touches are
 * reported as touching / not touching. Image type 0 stretches the image, 1 crops it to fill.
 */
public class AdvertViewGroup extends FrameLayout {

    private static final long INTERVAL = 4000;
    private final ViewPager viewPager;
    private final List<String> dataList = new ArrayList<>();
    private Activity activity;
    private int imageType;
    private boolean isResumed;
    private boolean isTouching;
    private OnItemClickListen onItemClickListen;
    private OnMyPageChangeListener onMyPageChangeListener;
    private OnTouchListen onTouchListen;

    /**
     * Runs on the main thread through the view's handler, and reschedules itself even when it
     * skips a turn, so the cycle continues through touches and single-image lists.
     */
    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // A single image has nothing to turn to, and a finger on the banner holds the current
            // page.
            if (isResumed && !isTouching && dataList.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            scheduleTurn();
        }
    };

    public AdvertViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onMyPageChangeListener != null && dataList.size() > 0) {
                    // Reduces the pager position to an image index, e.g. position 503 with 5
                    // images gives 3.
                    onMyPageChangeListener.onPageSelected(position % dataList.size());
                }
            }
        });
    }

    public void initActivity(Activity activity) {
        this.activity = activity;
    }

    /** 0 stretches the images to the banner, 1 crops them to fill it. */
    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setDataList(List<String> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page with the new
        // urls.
        viewPager.getAdapter().notifyDataSetChanged();
        // Starting at size * 100, a multiple of the size, opens on the first image, e.g. page 500
        // for 5 images.
        if (dataList.size() > 1) {
            // far enough from 0 to turn both ways; ViewPager walks every page between, so not Integer.MAX_VALUE / 2
            viewPager.setCurrentItem(dataList.size() * 100, false);
        } else {
            // With one image or none the count is the real size, so position 0 is the only valid
            // one.
            viewPager.setCurrentItem(0, false);
        }
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.onItemClickListen = onItemClickListen;
    }

    public void setOnMyPageChangeListener(OnMyPageChangeListener onMyPageChangeListener) {
        this.onMyPageChangeListener = onMyPageChangeListener;
    }

    public void setOnTouchListen(OnTouchListen onTouchListen) {
        this.onTouchListen = onTouchListen;
    }

    /** Starts turning the pages. */
    public void onResume() {
        isResumed = true;
        scheduleTurn();
    }

    private void scheduleTurn() {
        removeCallbacks(turnRunnable);
        // Posts only while resumed and while the window is shown; otherwise no turn is queued
        // until the next call.
        if (isResumed && getWindowVisibility() == VISIBLE) {
            postDelayed(turnRunnable, INTERVAL);
        }
    }

    /** Stops turning the pages while the window is hidden, and starts again when it shows. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // This view sees the event before the ViewPager does, so the flag is set for drags and
            // taps alike; the event is always passed on.
            isTouching = true;
            if (onTouchListen != null) onTouchListen.onTouch(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
            if (onTouchListen != null) onTouchListen.onTouch(false);
            // Restarts the delay so the next automatic turn comes a full interval after the finger
            // lifts.
            scheduleTurn();
        }
        return super.dispatchTouchEvent(ev);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Endless in practice for two or more images; zero or one keeps the real count.
            return dataList.size() > 1 ? Integer.MAX_VALUE : dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Cannot divide by zero, because a count of 0 creates no pages.
            final int index = position % dataList.size();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(imageType == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
            // Prefers the activity from initActivity so Glide ties the load to its lifecycle;
            // otherwise the view's own context is used.
            Context context = activity != null ? activity : getContext();
            // The Glide transform matches the scale type: centre-crop for type 1, fit-centre
            // otherwise, which FIT_XY then stretches to the view.
            GlideUtil.instance().setDefaultImage(context, dataList.get(index), imageView, 0, true, imageType != 1, null);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListen != null) {
                        onItemClickListen.click(index);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged drop and rebuild all pages instead of keeping the old
            // image views.
            return POSITION_NONE;
        }
    }
}

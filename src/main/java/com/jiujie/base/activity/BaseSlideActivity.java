/*
 * Lets a screen be closed by dragging its content right from the left edge. Every setContentView
 * overload ends in the three-argument one, which wraps the view in a SlideBackLayout when
 * isOpenSlideBack is true. The layout's ViewDragHelper captures the content only when a drag
 * starts at the left edge and keeps it within 0 to the layout's width. On release it settles
 * either to the width or back to 0, and reaching the full width finishes the activity with no
 * transition. Each setContentView builds a new layout whose gesture starts enabled, so
 * setDrawerScrollEnable only affects the current one.
 */
package com.jiujie.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Activity whose content can be dragged to the right from the left edge to close it
 * (slide back). {@link #isOpenSlideBack()} turns the gesture on for the screen;
 * {@link #setDrawerScrollEnable(boolean)} switches it off for a while, e.g. while a horizontal
 * pager is not on its first page.
 */
public abstract class BaseSlideActivity extends AppCompatActivity {

    /**
     * Null before setContentView and whenever slide back is off; the enable switch works through
     * it.
     */
    private SlideBackLayout slideBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Whether the slide-back gesture is offered on this screen.
     */
    protected boolean isOpenSlideBack() {
        return true;
    }

    /**
     * Enables or disables the slide-back gesture (only when {@link #isOpenSlideBack()}).
     */
    public void setDrawerScrollEnable(boolean enable) {
        // Before setContentView, or with slide back off, the call does nothing.
        if (slideBackLayout != null) {
            slideBackLayout.setSlideEnable(enable);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating against a throwaway FrameLayout without attaching gives the root the layout
        // params from its XML.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // When wrapping, the given params are not used: the view fills the slide layout, which
        // fills the window.
        if (isOpenSlideBack()) {
            slideBackLayout = new SlideBackLayout(this);
            slideBackLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            super.setContentView(slideBackLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Cleared so a screen without slide back ignores setDrawerScrollEnable.
            slideBackLayout = null;
            super.setContentView(view, params);
        }
    }

    /**
     * Frame that lets its single child be dragged right from the left edge; released past a third
     * of the width (or flung right) it slides out and the activity finishes, otherwise it returns.
     */
    private static class SlideBackLayout extends FrameLayout {

        private final ViewDragHelper dragHelper;
        private boolean slideEnable = true;
        private View content;

        SlideBackLayout(final Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // Ordinary touches on the content never start a drag; capture happens only in
                    // onEdgeDragStarted.
                    return false;
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    // The switch is checked when a drag starts; child 0 is the wrapped content.
                    if (slideEnable && getChildCount() > 0) {
                        content = getChildAt(0);
                        dragHelper.captureChildView(content, pointerId);
                    }
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    // Keeps the content between its resting place and fully off screen, e.g. with
                    // a width of 1080, -30 becomes 0 and 1200 becomes 1080.
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    // A non-zero range lets ViewDragHelper count horizontal movement toward its
                    // touch slop for the captured content.
                    return getWidth();
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    // With a width of 1080 the cut-off is 360 (integer division). Left 400 closes;
                    // left 200 flung at more than 1000 px per second also closes; left 200
                    // released slowly returns to 0.
                    boolean close = releasedChild.getLeft() > getWidth() / 3 || xvel > 1000;
                    dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                    // Starts the redraws whose computeScroll steps the settle animation.
                    invalidate();
                }

                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    // Finishes once the content reaches the full width. The width check keeps a
                    // zero-sized layout, where 0 >= 0, from finishing. isFinishing stops repeated
                    // calls as the position updates, and the exit animation is dropped because the
                    // content is already off screen.
                    if (left >= getWidth() && getWidth() > 0 && context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing()) {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                }
            });
            // Only drags starting at the left edge can trigger onEdgeDragStarted.
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        void setSlideEnable(boolean slideEnable) {
            this.slideEnable = slideEnable;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While disabled, touch handling is that of a plain FrameLayout.
            if (!slideEnable) {
                return super.onInterceptTouchEvent(ev);
            }
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!slideEnable) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming here so the helper sees every
            // move and the release.
            return true;
        }

        @Override
        public void computeScroll() {
            // Steps the settle toward its target and keeps asking for frames until it has arrived.
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            }
        }
    }
}

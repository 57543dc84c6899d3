// Replacement for Rukey7's DragSlopLayout (own code): a draggable bottom panel over a content view.
package com.dl7.drag;

import com.flyco.tablayout.XmlAttrs;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for Rukey7's DragSlopLayout (own code). The first child is the main content (e.g. a
 * ViewPager) and fills the layout; the last child is a panel at the bottom of which only
 * {@code fix_height} shows at first. The user drags the panel up to read more, up to
 * {@code max_height} (or the panel's own height), and down again; a fling carries it on. Once the
 * panel is fully up, scrollable views inside it scroll as usual. While a bound ViewPager is being
 * swiped the panel fades out and comes back when the swipe settles.
 * <p>
 * Optional layout attributes, read by name: fix_height (default: the panel's height, at most a
 * third of the layout), max_height (default: the layout's height).
 */
public class DragSlopLayout extends FrameLayout {

    /** Reports the panel's movement: the height of it now visible, how far it is between its lowest (0) and highest (1) place, and whether it moved up. */
    public interface OnDragPositionListener {
        void onDragPosition(int visibleHeight, float percent, boolean isUp);
    }

    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private int mFixHeight;
    private int mMaxHeight;
    private final boolean mFixHeightSet;
    private final boolean mMaxHeightSet;

    private View mDragView;
    private int mDragTop = -1;
    private boolean mCaptureAllowed;
    private float mDownX;
    private float mDownY;
    private boolean mDecided;
    private OnDragPositionListener mListener;

    public DragSlopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragSlopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        XmlAttrs a = new XmlAttrs(context, attrs);
        float fix = a.dimension("fix_height", -1);
        float max = a.dimension("max_height", -1);
        mFixHeightSet = fix >= 0;
        mMaxHeightSet = max > 0;
        mFixHeight = (int) fix;
        mMaxHeight = (int) max;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDragPositionListener(OnDragPositionListener listener) {
        mListener = listener;
    }

    /** Fades the panel out while the pager is swiped and back in when the swipe settles. */
    public void interactWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDragView == null) return;
                float distance = Math.min(positionOffset, 1 - positionOffset);
                mDragView.setAlpha(1 - Math.min(1f, distance * 2));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && mDragView != null) {
                    mDragView.animate().alpha(1).setDuration(150).start();
                }
            }
        });
    }

    /** Same as {@link #interactWithViewPager(ViewPager)}. */
    public void bindViewPager(ViewPager viewPager) {
        interactWithViewPager(viewPager);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            mDragView = getChildAt(getChildCount() - 1);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() > 1) {
            mDragView = getChildAt(getChildCount() - 1);
        }
    }

    private int visibleMax() {
        int height = getHeight();
        int max = mMaxHeightSet ? Math.min(mMaxHeight, height) : height;
        return Math.max(fixHeight(), Math.min(max, mDragView.getMeasuredHeight()));
    }

    private int fixHeight() {
        int height = getHeight();
        int fix = mFixHeightSet ? mFixHeight : Math.min(mDragView.getMeasuredHeight(), height / 3);
        return Math.max(0, Math.min(fix, height));
    }

    /** highest place of the panel's top */
    private int minTop() {
        return getHeight() - visibleMax();
    }

    /** lowest place of the panel's top */
    private int maxTop() {
        return getHeight() - fixHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDragView != null && mDragView.getVisibility() != GONE) {
            // the panel may be taller than its visible part; measure it with its wanted height
            LayoutParams lp = (LayoutParams) mDragView.getLayoutParams();
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
            int limit = mMaxHeightSet ? Math.min(mMaxHeight, getMeasuredHeight()) : getMeasuredHeight();
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
            }
            mDragView.measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDragView == null || mDragView.getVisibility() == GONE) return;
        int minTop = minTop();
        int maxTop = maxTop();
        mDragTop = mDragTop < 0 ? maxTop : Math.max(minTop, Math.min(mDragTop, maxTop));
        LayoutParams lp = (LayoutParams) mDragView.getLayoutParams();
        int childLeft = getPaddingLeft() + lp.leftMargin;
        mDragView.layout(childLeft, mDragTop, childLeft + mDragView.getMeasuredWidth(),
                mDragTop + mDragView.getMeasuredHeight());
    }

    private boolean isInDragView(float x, float y) {
        return mDragView != null && mDragView.getVisibility() == VISIBLE
                && x >= mDragView.getLeft() && x < mDragView.getRight()
                && y >= mDragView.getTop() && y < mDragView.getBottom();
    }

    /** whether a view under (x, y) inside {@code view} can still scroll up (towards its start) */
    private static boolean canChildScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                float cx = x + view.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + view.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cx < child.getWidth() && cy >= 0 && cy < child.getHeight()
                        && canChildScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** decides, once a move passes the slop, whether the gesture drags the panel */
    private boolean decideDrag(MotionEvent ev) {
        if (mDecided) return mCaptureAllowed;
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            if (Math.abs(dx) > mTouchSlop) mDecided = true;
            return false;
        }
        mDecided = true;
        boolean drag;
        if (dy < 0) {
            drag = mDragView.getTop() > minTop();
        } else {
            drag = mDragView.getTop() < maxTop() && !canChildScrollUp(mDragView,
                    mDownX - mDragView.getLeft(), mDownY - mDragView.getTop());
        }
        if (drag) {
            mCaptureAllowed = true;
            mDragHelper.captureChildView(mDragView, ev.getPointerId(0));
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return drag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mCaptureAllowed = false;
                mDecided = !isInDragView(mDownX, mDownY);
                mDragHelper.shouldInterceptTouchEvent(ev);
                if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING && !mDecided) {
                    // catch a settling panel
                    mDragHelper.abort();
                    mDecided = true;
                    mCaptureAllowed = true;
                    mDragHelper.captureChildView(mDragView, ev.getPointerId(0));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                mDragHelper.shouldInterceptTouchEvent(ev);
                return decideDrag(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragHelper.shouldInterceptTouchEvent(ev);
                mCaptureAllowed = false;
                return false;
            default:
                mDragHelper.shouldInterceptTouchEvent(ev);
                return mCaptureAllowed;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragView == null) return super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // nothing inside took the touch; keep it if it is on the panel
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDecided = false;
            mCaptureAllowed = false;
            if (!isInDragView(mDownX, mDownY)) return super.onTouchEvent(ev);
            mDragHelper.processTouchEvent(ev);
            return true;
        }
        if (!mCaptureAllowed && action == MotionEvent.ACTION_MOVE && !decideDrag(ev)) {
            return true;
        }
        mDragHelper.processTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mCaptureAllowed = false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mDragView && mCaptureAllowed;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(minTop(), Math.min(top, maxTop()));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return child == mDragView ? maxTop() - minTop() : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            boolean isUp = top < mDragTop;
            mDragTop = top;
            if (mListener != null) {
                int range = maxTop() - minTop();
                float percent = range <= 0 ? 0 : (maxTop() - top) / (float) range;
                mListener.onDragPosition(getHeight() - top, percent, isUp);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            mDragHelper.flingCapturedView(releasedChild.getLeft(), minTop(), releasedChild.getLeft(), maxTop());
            ViewCompat.postInvalidateOnAnimation(DragSlopLayout.this);
        }
    }
}

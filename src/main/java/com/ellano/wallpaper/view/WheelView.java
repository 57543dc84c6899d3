/*
 * A ScrollView holding a vertical column of equal-height text rows, with OFFSET blank rows above
 * and below the items. The first row built fixes the row height and sets the wheel's height to
 * 2*OFFSET+1 rows, so the middle row is the selected one. While the list scrolls, the row nearest
 * the middle is highlighted. After a touch ends, a polling task waits for the scroll to stop, then
 * snaps to the nearest row and reports that item to the listener.
 */
package com.ellano.wallpaper.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的文字列表，停止时对齐到一项，中间一项为选中项
 */
public class WheelView extends ScrollView {

    /** 选中项上下各显示的条数 */
    private static final int OFFSET = 1;
    /**
     * Text colour of the row in the middle; every other row gets COLOR_NORMAL.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");

    private LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private int itemHeight;
    /**
     * Index into items, not into the child views; child i shows items[i - OFFSET].
     */
    private int selectedIndex;
    private OnWheelChangeListener onWheelViewListener;

    /**
     * Polls every 50 ms until two reads of scrollY match, so a fling that runs on after the finger
     * lifts is waited out. lastY goes back to -1 so the next check starts fresh. For example, with
     * itemHeight 60 and y 95: round(1.58) gives 2, the wheel scrolls to 120 and item 2 is
     * selected, because at scroll k*itemHeight the middle row shows items[k].
     */
    private final Runnable scrollCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            lastY = -1;
            // With no row measured yet there is no row height to divide by.
            if (itemHeight == 0) {
                return;
            }
            int index = Math.round((float) y / itemHeight);
            smoothScrollTo(0, index * itemHeight);
            select(index);
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * 选中项变化
     */
    public interface OnWheelChangeListener {
        void onSelected(int index, String text);
    }

    public void setOnWheelViewListener(OnWheelChangeListener listener) {
        this.onWheelViewListener = listener;
    }

    /**
     * A null list is treated as empty. selectedIndex is kept, so callers set it again with
     * setSeletion.
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        views.removeAllViews();
        // 首尾各补空白项，使第一项和最后一项也能滚动到中间
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createView(""));
        }
        for (String item : items) {
            views.addView(createView(item));
        }
        for (int i = 0; i < OFFSET; i++) {
            views.addView(createView(""));
        }
        refreshItemView();
    }

    /**
     * 设置选中项 (items 中的位置)
     */
    public void setSeletion(final int position) {
        // The position is clamped into the items, e.g. 7 with 5 items gives 4; with no items both
        // bounds give 0. The listener is not called here.
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        // The scroll is posted so it runs after the pending layout of the new rows; a ScrollView
        // clamps scrollTo to its content, which may not yet be tall enough.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
        refreshItemView();
    }

    private TextView createView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured. Every row has the same text size, padding and single
        // line, so its height serves for all of them. With OFFSET 1 the wheel is 3 rows tall, and
        // only when layout params already exist.
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            // 高度为显示的条数
            if (getLayoutParams() != null) {
                getLayoutParams().height = itemHeight * (OFFSET * 2 + 1);
            }
        }
        return tv;
    }

    private void select(int index) {
        // Clamps before the empty check; an empty list leaves selectedIndex as it was and fires
        // nothing.
        index = Math.max(0, Math.min(index, items.size() - 1));
        if (items.isEmpty()) {
            return;
        }
        selectedIndex = index;
        refreshItemView();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i - OFFSET == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // Highlights the row nearest the middle during any scroll, without touching
            // selectedIndex or calling the listener; that waits for scrollCheck.
            int index = Math.round((float) t / itemHeight);
            for (int i = 0; i < views.getChildCount(); i++) {
                View child = views.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(i - OFFSET == index ? COLOR_SELECTED : COLOR_NORMAL);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing the pending check first keeps only one polling chain, since all chains
            // share lastY.
            removeCallbacks(scrollCheck);
            postDelayed(scrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }
}

/*
 * A ViewPager whose touch paging can be switched off. While canScroll is false, both touch
 * callbacks report every event as unhandled. As a result, the pager neither takes gestures from
 * its children nor consumes its own.
 */
package com.ellano.wallpaper.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager能不能左右滑动
 */
public class FlexibleViewPager extends ViewPager
{

    private boolean canScroll = true;

    public FlexibleViewPager(Context context)
    {
        super(context);
    }

    public FlexibleViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public boolean getCanScroll()
    {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll)
    {
        this.canScroll = canScroll;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Super still sees each event even when scrolling is off; only its result is dropped.
        boolean b = super.onTouchEvent(event);
        return canScroll ? b : false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean b = canScroll && super.onInterceptTouchEvent(event);
        return canScroll ? b : false;
    }

}

package com.ellano.vip.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class PhotoViewPager extends ViewPager {
	
	private int touchSlop;
	private float downX;
	private float downY;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop(context);
	}
	
	public PhotoViewPager(Context context) {
		super(context);
		initTouchSlop(context);
	}
	
	private void initTouchSlop(Context context) {
    	
        ViewConfiguration vc = ViewConfiguration.get(context);

        // The slop is scaled to the screen density, and both drag checks compare against it.
        touchSlop = vc.getScaledTouchSlop();
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// An IllegalArgumentException from the pager's own touch handling is logged, and the event
		// is treated as unhandled.
		try {
			return super.onTouchEvent(ev);
		} catch ( IllegalArgumentException e ){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates, cut to whole pixels, so that move events are compared in
				// the same units.
				downX = (int) ev.getRawX();
				downY = (int) ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Take over a mostly horizontal drag to the right beyond the touch slop
				if((int) ev.getRawX() - downX > touchSlop && Math.abs((int) ev.getRawY() - downY) < touchSlop){
					// Intercepting takes the rest of the gesture from the child. Leftward or steep
					// drags fall through to the pager's own test.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return super.onInterceptTouchEvent(ev);
		}catch(IllegalArgumentException e){
			e.printStackTrace();
		}
		return false;
	}
}

/*
 * ScrollView that reports its vertical scroll position to a ScrollListener. It reports on every
 * touch event and, after the finger lifts, keeps polling through a handler until the position
 * stops changing, so movement after the lift is also reported.
 */
package com.ellano.wallpaper.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class InputScrollView extends ScrollView {

	private int lastScrollY;
	private ScrollListener scrollListener;
	// Keeps polling the scroll position until it settles after the finger is lifted
	private Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = getScrollY();
			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				// Polls again every 5 ms while the position keeps changing. When two reads match,
				// polling stops, but the listener still receives that final position.
				scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(),	5);
			}
			if (scrollListener != null) {
				scrollListener.onScroll(scrollY);
			}
		}
	};

	public InputScrollView(Context context) {
		super(context, null);
	}

	public InputScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public InputScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (scrollListener != null) {
			// lastScrollY is refreshed only when a listener is set; the handler compares later
			// positions against this value.
			lastScrollY = getScrollY();
			scrollListener.onScroll(lastScrollY);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The first poll runs 20 ms after the lift and compares against the position recorded
			// at this event.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 20);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public interface ScrollListener {
		void onScroll(int scrollY);
	}
}

/*
 * Wraps a HeaderGridView in the pull-to-refresh base with pull-up loading on, and judges readiness
 * from child positions: pull-down when the first item sits at the top, pull-up when the last
 * item's bottom is on screen. The class is the grid's own scroll listener; it starts a load when
 * scrolling settles at the end, then relays each scroll callback to an optional outside listener.
 */
package com.ellano.wallpaper.view.pullrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;

import com.ellano.wallpaper.view.gridview.HeaderGridView;

/**
 * 1、设定为可以下拉，刷新么，是否可以刷新加载
 * 2、设定header view
 */
public class PullToRefreshGridViewWithHeader extends PullToRefreshBase<HeaderGridView> implements
		OnScrollListener {

	/**
	 * Created only by setScrollLoadEnabled(true); while null, footer state changes are skipped and
	 * hasMoreData() reports true.
	 */
	private LoadingLayout mFooterLayout;
	private HeaderGridView mGridView;
	private AbsListView.OnScrollListener mScrollListener;

	public PullToRefreshGridViewWithHeader(Context context) {
		this(context, null);
	}

	public PullToRefreshGridViewWithHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshGridViewWithHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// 允许上拉加载
		setPullLoadEnabled(true);
	}

	@Override
	protected HeaderGridView createRefreshableView(Context context,
			AttributeSet attrs) {
		mGridView = new HeaderGridView(context);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The grid reports scrolls to this class, never directly to the caller's listener.
		mGridView.setOnScrollListener(this);
		return mGridView;
	}

	/**
	 * 添加header view
	 * 
	 * @param headerView
	 */
	public void addHeaderView(View headerView) {
		if (mGridView != null) {
			mGridView.addHeaderView(headerView);
		}
	}

	/**
	 * 设置是否有更多数据
	 * 
	 * @param hasMoreData
	 */
	public void setHasMoreData(boolean hasMoreData) {
		// Only false has an effect: NO_MORE_DATA makes hasMoreData() false and stops
		// scroll-triggered loading.
		if (mFooterLayout != null && !hasMoreData) {
			mFooterLayout.setState(ILoadingLayout.State.NO_MORE_DATA);
		}
	}

	/**
	 * 自定义onscrollListener，对外使用
	 * 
	 * @param scrollListener
	 */
	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		// Stored rather than installed on the grid, so each callback passes the loading check
		// before being relayed.
		this.mScrollListener = scrollListener;
	}

	@Override
	protected boolean isReadyForPullUp() {
		return isLastItemVisible();
	}

	@Override
	protected boolean isReadyForPullDown() {
		return isFirstItemVisible();
	}

	@Override
	protected void startLoading() {
		super.startLoading();
		if (mFooterLayout != null) {
			mFooterLayout.setState(ILoadingLayout.State.REFRESHING);
		}
	}

	@Override
	protected void startRefreshing() {
		super.startRefreshing();
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		if (mFooterLayout != null) {
			mFooterLayout.setState(ILoadingLayout.State.RESET);
		}
		mGridView.smoothScrollBy(96, 1);
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			// The footer is built once and kept even if loading is later turned off.
			if (mFooterLayout == null) {
				mFooterLayout = new FooterLoadingLayout(getContext());
			}
		}
	}

	/**
	 * 滚动停止或惯性滑动时，若已到底部则开始加载
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isScrollLoadEnabled() && hasMoreData()) {
			// Example: a fling ending with the last row fully shown, while scroll-load is on and
			// the footer is not NO_MORE_DATA, calls startLoading, which also sets the footer to
			// REFRESHING.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING){
				if (isReadyForPullUp()) {
					startLoading();
				}
			}
		}

		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	private boolean hasMoreData() {
		if (mFooterLayout == null
				|| mFooterLayout.getState() != ILoadingLayout.State.NO_MORE_DATA) {
			return true;
		}
		return false;
	}

	private boolean isFirstItemVisible() {
		final Adapter adapter = mGridView.getAdapter();
		// No adapter or no items counts as at the top, so an empty grid can be pulled down.
		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			if (mGridView.getChildCount() > 0) {
				final int firstVisibleTop = mGridView.getChildAt(0).getTop();
				// Position 0 must be first and its top not above the grid's edge; with an adapter
				// but no laid-out children, the method falls through to true.
				return mGridView.getFirstVisiblePosition() == 0 && firstVisibleTop >= 0;
			}
		}
		return true;
	}

	private boolean isLastItemVisible() {
		final Adapter adapter = mGridView.getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			final int lastItemPosition = adapter.getCount() - 1;
			final int lastVisiblePosition = mGridView
					.getLastVisiblePosition();
			// 最后一项附近可见时，检查其底部是否完全显示
			if (lastVisiblePosition >= lastItemPosition - 1) {
				final int childIndex = lastVisiblePosition
						- mGridView.getFirstVisiblePosition();
				final int childCount = mGridView.getChildCount();
				// Example: 10 items give lastItemPosition 9; with positions 4 to 8 visible,
				// childIndex is 4 and five children give index 4; the clamp keeps the index inside
				// the child list.
				final int index = Math.min(childIndex, childCount - 1);
				final View lastVisibleChild = mGridView.getChildAt(index);
				if (lastVisibleChild != null) {
					// Ready only if that child's bottom does not pass the grid's bottom value;
					// otherwise the method returns false.
					return lastVisibleChild.getBottom() <= mGridView.getBottom();
				}
			}
		}
		return false;
	}
}

package com.jiujie.base.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiujie.base.R;

/**
 * Fragment with a collapsing header: inside a SwipeRefreshLayout, an AppBarLayout holds a header
 * that scrolls away ({@link #getDisMissHeaderLayoutId()}) above a header that stays pinned at the
 * top ({@link #getKeepTopHeaderLayoutId()}); the body ({@link #getScrollLayoutId()}, e.g. a
 * ViewPager of lists) scrolls below them. The three inflated layouts are given by
 * {@link #getMissLine()}, {@link #getKeepTopLine()} and {@link #getScrollLine()}. The content
 * layout is jj_scroll_keep_header (an overriding layout must include it). App bar offsets reach
 * {@link #onOffsetChanged(AppBarLayout, int)}, pull-to-refresh reaches {@link #onRefresh()}.
 */
public abstract class BaseScrollKeepHeaderFragment extends BaseFragment
        implements AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private View missLine;
    private View keepTopLine;
    private View scrollLine;

    public abstract int getDisMissHeaderLayoutId();

    public abstract int getKeepTopHeaderLayoutId();

    public abstract int getScrollLayoutId();

    @Override
    public int getLayoutId() {
        return R.layout.jj_scroll_keep_header;
    }

    @Override
    protected void initView() {
        super.initView();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        swipeRefreshLayout = mView.findViewById(R.id.jj_skh_swipeRefreshLayout);
        AppBarLayout appBarLayout = mView.findViewById(R.id.jj_skh_appBarLayout);
        ViewGroup missLayout = mView.findViewById(R.id.jj_skh_miss_layout);
        ViewGroup keepLayout = mView.findViewById(R.id.jj_skh_keep_layout);
        ViewGroup scrollLayout = mView.findViewById(R.id.jj_skh_scroll_layout);
        missLine = inflater.inflate(getDisMissHeaderLayoutId(), missLayout, false);
        missLayout.addView(missLine);
        keepTopLine = inflater.inflate(getKeepTopHeaderLayoutId(), keepLayout, false);
        keepLayout.addView(keepTopLine);
        scrollLine = inflater.inflate(getScrollLayoutId(), scrollLayout, false);
        scrollLayout.addView(scrollLine);
        appBarLayout.addOnOffsetChangedListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public View getMissLine() {
        return missLine;
    }

    public View getKeepTopLine() {
        return keepTopLine;
    }

    public View getScrollLine() {
        return scrollLine;
    }

    public void setRefreshEnable(boolean enable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    public void onRefresh() {
        setRefreshing(false);
    }
}

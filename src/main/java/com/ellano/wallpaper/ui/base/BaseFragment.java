/*
 * Base fragment that builds its view once and loads data lazily. onCreateView inflates and binds
 * the layout only on the first call and reuses it afterwards. initData runs at most once, from
 * whichever of onActivityCreated or setUserVisibleHint first sees the fragment visible with a
 * view. Page tracking to MobclickAgent follows both the lifecycle and user visibility, and the
 * StatusView methods drive an optional EmptyLayout.
 */
package com.ellano.wallpaper.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.EmptyLayout;

public abstract class BaseFragment extends Fragment implements StatusView {
    /**
     * Kept across onCreateView calls, so the inflated layout and its bindings survive when the
     * view is recreated.
     */
    private View rootView;

    protected Context context;

    @Nullable
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * 标志位：加载数据
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 判断View是否存在，避免多次加载
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            ButterKnife.bind(this, rootView);
            initViews();
        }

        // A cached view may still be attached to its previous parent. Detaching it first avoids
        // the exception Android throws when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a fragment that is already visible when its activity is created. If the hint
        // arrived earlier, before rootView existed, loading waits for this call.
        if (getUserVisibleHint() && rootView != null && !dataLoaded) {
            // 标志位置为true
            dataLoaded = true;
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        // The isVisible and rootView checks hold back loading for hints that arrive before the
        // view exists; both branches still pass the hint to super.
        if (userVisibleHint && isVisible() && rootView != null && !dataLoaded) {
            super.setUserVisibleHint(userVisibleHint);
            // 标志位置为true
            dataLoaded = true;
            initData();
        } else {
            super.setUserVisibleHint(userVisibleHint);
        }
        // Visibility changes are tracked here only while the fragment is resumed. onResume and
        // onPause cover a visible fragment entering and leaving the resumed state.
        if (isResumed() && shouldTrackPage()) {
            trackPage(userVisibleHint);
        }
    }

    @Override
    public void showLoading() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(1);
        }
    }

    @Override

    public void hideStatus() {
        if (mEmptyLayout != null) {
            mEmptyLayout.hide();
        }
    }

    @Override
    public void showError(EmptyLayout.OnRetryListener listener) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEmptyStatus(2);
            mEmptyLayout.setRetryListener(listener);
        }
    }

    @LayoutRes
    @NonNull
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && shouldTrackPage()) {
            trackPage(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && shouldTrackPage()) {
            trackPage(false);
        }
    }

    private void trackPage(boolean isResumed) {
        if (isResumed) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
            MobclickAgent.onEvent(getContext(), "pageviews", "页面浏览");
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
    }

    // 是否需要统计页面切换
    protected boolean shouldTrackPage() {
        return true;
    }

    public void onPageHidden() {
    }

    /**
     * Defaults to 0. onPageShown and onPageHidden are empty hooks for subclasses to override.
     */
    public int getDefaultStatus() {
        return 0;
    }

    public void onPageShown() {
    }

    protected void setupToolbar(Toolbar toolbar, boolean isNavBack, String title) {
        ((BaseActivity) getActivity()).setupToolbar(toolbar, isNavBack, title);
    }
}

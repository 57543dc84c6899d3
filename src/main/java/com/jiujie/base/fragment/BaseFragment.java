package com.jiujie.base.fragment;

import com.jiujie.base.ContentLayers;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jiujie.base.APP;
import com.jiujie.base.R;
import com.jiujie.base.Title;
import com.umeng.analytics.MobclickAgent;

/**
 * Template fragment, the twin of BaseActivity. The first onCreateView builds {@link #mView}: a
 * title bar (jj_title or {@link #getCustomTitleLayoutId()}, hidden when {@link #isShowTitle()} is
 * false), the content {@link #getLayoutId()}, the no-data layout {@link #getTagLayoutId()} and the
 * loading layout with the base's failure view; then it calls {@link #initView()} and
 * {@link #initUI()}. {@link #initData()} runs lazily: at once when the fragment is visible to the
 * user, else when it becomes visible (a page of a ViewPager). Later onCreateView calls reuse
 * mView.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Title mTitle;
    protected View mView;

    private FrameLayout titleContainer;
    private FrameLayout contentContainer;
    private View titleLayout;
    private ContentLayers layers;
    private boolean isDataInit;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            return mView;
        }
        if (mActivity == null) {
            mActivity = getActivity();
        }
        mView = inflater.inflate(R.layout.jj_activity_base, container, false);
        titleContainer = mView.findViewById(R.id.jj_base_title_layout);
        contentContainer = mView.findViewById(R.id.jj_base_content_layout);

        int titleLayoutId = getCustomTitleLayoutId() != 0 ? getCustomTitleLayoutId() : R.layout.jj_title;
        titleLayout = inflater.inflate(titleLayoutId, titleContainer, false);
        titleContainer.addView(titleLayout);
        titleContainer.setVisibility(isShowTitle() ? View.VISIBLE : View.GONE);
        if (APP.isTitleContainStatusBar()) {
            // A fragment's title is the top bar of its screen (the host shows none).
            titleContainer.setPadding(0, APP.getStatusBarHeight(), 0, 0);
            Drawable background = titleLayout.getBackground();
            if (background != null && background.getConstantState() != null) {
                titleContainer.setBackground(background.getConstantState().newDrawable());
            }
        }

        layers = new ContentLayers(inflater, contentContainer, getLayoutId(), getTagLayoutId(), getLoadingLayoutId(),
                new Runnable() {
                    @Override
                    public void run() {
                        setLoading();
                        initData();
                    }
                });

        mTitle = new Title(mActivity, titleLayout);
        initView();
        initUI();
        if (getUserVisibleHint()) {
            isDataInit = true;
            initData();
        }
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mView != null && !isDataInit) {
            isDataInit = true;
            initData();
        }
    }

    /** Layout of the content. */
    public abstract int getLayoutId();

    /** Finds the views of the content; runs once after the frame is built. */
    protected abstract void initUI();

    /** Loads the data; runs once when the fragment is first shown, and on retry. */
    public abstract void initData();

    /** Base setup before initUI; subclasses call super. */
    protected void initView() {
    }

    /** Layout of the title bar; 0 uses the base's jj_title. */
    public int getCustomTitleLayoutId() {
        return 0;
    }

    /** Layout shown while loading; 0 uses the base's jj_loading. */
    public int getLoadingLayoutId() {
        return 0;
    }

    /** Layout shown by {@link #showTabLayout(boolean)} when there is no data; 0 for none. */
    public int getTagLayoutId() {
        return 0;
    }

    public boolean isShowTitle() {
        return true;
    }

    /** Page name reported to the analytics. */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** Name of this fragment's class, used to tag events this fragment sends itself. */
    public String getClassName() {
        return getClass().getName();
    }

    public View getBaseTitleLayout() {
        return titleLayout;
    }

    public View getBaseContentLayout() {
        return contentContainer;
    }

    public View getLoadingLine() {
        return layers == null ? null : layers.getLoadingView();
    }

    public void setLoading() {
        if (layers != null) layers.setLoading();
    }

    public void setLoadingEnd() {
        if (layers != null) layers.setLoadingEnd();
    }

    public void setLoadingFail() {
        if (layers != null) layers.setLoadingFail();
    }

    /** Shows or hides the no-data layout. */
    public void showTabLayout(boolean isShow) {
        if (layers != null) layers.showTabLayout(isShow);
    }

    public void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }
}

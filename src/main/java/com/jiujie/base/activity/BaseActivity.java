package com.jiujie.base.activity;

import com.jiujie.base.ContentLayers;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jiujie.base.APP;
import com.jiujie.base.R;
import com.jiujie.base.Title;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Template activity. onCreate builds the frame: a title bar (the base's jj_title, or
 * {@link #getCustomTitleLayoutId()}; hidden when {@link #isShowTitle()} is false), the content
 * from {@link #getLayoutId()}, the no-data layout from {@link #getTagLayoutId()} (hidden until
 * {@link #showTabLayout(boolean)}) and the loading layout from {@link #getLoadingLayoutId()} with
 * the base's failure view (both hidden until {@link #setLoading()} / {@link #setLoadingFail()}).
 * From KitKat on the status bar is translucent and a shown title bar reaches up under it
 * ({@link APP#isTitleContainStatusBar()}); screens without the base title pad their own.
 * Subclasses load their data themselves by calling {@link #initData()}; a tap on the failure view
 * shows loading again and calls initData. A screen with {@link Subscribe} methods is registered on
 * the default EventBus from onCreate to onDestroy.
 */
public abstract class BaseActivity extends BaseSlideActivity {

    protected Activity mActivity;
    protected Title mTitle;

    private FrameLayout titleContainer;
    private FrameLayout contentContainer;
    private View titleLayout;
    private ContentLayers layers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        LayoutInflater inflater = LayoutInflater.from(this);
        if (APP.isTitleContainStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View root = inflater.inflate(R.layout.jj_activity_base, null);
        titleContainer = root.findViewById(R.id.jj_base_title_layout);
        contentContainer = root.findViewById(R.id.jj_base_content_layout);

        int titleLayoutId = getCustomTitleLayoutId() != 0 ? getCustomTitleLayoutId() : R.layout.jj_title;
        titleLayout = inflater.inflate(titleLayoutId, titleContainer, false);
        titleContainer.addView(titleLayout);
        titleContainer.setVisibility(isShowTitle() ? View.VISIBLE : View.GONE);
        if (APP.isTitleContainStatusBar() && !isUseToolbar()) {
            fitTitleUnderStatusBar(titleContainer, titleLayout);
        }

        layers = new ContentLayers(inflater, contentContainer, getLayoutId(), getTagLayoutId(), getLoadingLayoutId(),
                new Runnable() {
                    @Override
                    public void run() {
                        setLoading();
                        initData();
                    }
                });

        setContentView(root);
        mTitle = new Title(this, titleLayout);
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private boolean hasSubscriber() {
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Layout of the content. */
    public abstract int getLayoutId();

    /** The screen's first load; subclasses call it when their views are ready, and on retry. */
    public abstract void initData();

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

    /**
     * When true the screen's own layout brings its toolbar and deals with the status bar itself:
     * the base title bar is not made taller by the status bar height.
     */
    protected boolean isUseToolbar() {
        return false;
    }

    /** Page name reported to the analytics. */
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    /** The title bar view (base or custom title layout). */
    public View getBaseTitleLayout() {
        return titleLayout;
    }

    /** The frame holding the content, the no-data layout and the loading views. */
    public View getBaseContentLayout() {
        return contentContainer;
    }

    /** The loading view. */
    public View getLoadingLine() {
        return layers.getLoadingView();
    }

    public void setLoading() {
        layers.setLoading();
    }

    public void setLoadingEnd() {
        layers.setLoadingEnd();
    }

    public void setLoadingFail() {
        layers.setLoadingFail();
    }

    /** Shows or hides the no-data layout. */
    public void showTabLayout(boolean isShow) {
        layers.showTabLayout(isShow);
    }

    /**
     * The title bar reaches up under the translucent status bar: top padding of the status bar
     * height, with the title's background behind it.
     */
    static void fitTitleUnderStatusBar(View titleContainer, View titleLayout) {
        titleContainer.setPadding(0, APP.getStatusBarHeight(), 0, 0);
        Drawable background = titleLayout.getBackground();
        if (background != null && background.getConstantState() != null) {
            titleContainer.setBackground(background.getConstantState().newDrawable());
        }
    }

    public void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }
}

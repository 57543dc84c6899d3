/*
 * Base class for the app's activities. onCreate sets the subclass layout, binds views with
 * ButterKnife, then calls initViews and initData in that order. onResume and onPause notify
 * MobclickAgent, and also report page start and end unless shouldTrackPage is overridden to return
 * false. The StatusView methods drive an optional EmptyLayout, and helpers cover toolbar setup,
 * fragment transactions and the status bar color. Starting and finishing activities adds slide
 * animations, with exceptions for class names containing "MainActivity"; such activities also need
 * two back presses within 2000 ms to close.
 */
package com.ellano.wallpaper.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.EmptyLayout;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends AppCompatActivity implements StatusView {

    /**
     * Bound only when the layout has an empty_layout view; otherwise it stays null, which is why
     * each status method checks it first.
     */
    @Nullable
    @BindView(R.id.empty_layout)
    protected EmptyLayout mEmptyLayout;

    private long lastBackPressTime = 0L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up views in it.
        // initViews runs before initData so loaded data can fill views that already exist.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (shouldTrackPage()) {
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
            MobclickAgent.onEvent(this, "pageviews", "页面浏览");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (shouldTrackPage()) {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    // 是否需要统计页面切换
    protected boolean shouldTrackPage() {
        return true;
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
            // Status 2 and the listener are set together, so a retry from the error state reaches
            // this caller's handler.
            mEmptyLayout.setEmptyStatus(2);
            mEmptyLayout.setRetryListener(listener);
        }
    }


    protected boolean isImmersiveEnabled() {
        return false;
    }

    /**
     * Set StatusBar Tint
     */
    protected void initStatusBar(boolean isColorDrawable) {
        // Runs only on API 19 and 20, from KITKAT up to but not including LOLLIPOP. On other
        // versions the window is left unchanged and isColorDrawable has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            com.a.a.b tintManager = new com.a.a.b(this);
            // enable status bar tint
            tintManager.a(true);
            // set the tint color
            tintManager.c(getStatusBarColor());
        }
    }

    /**
     * Sub classes can override this to change the status bar color
     */
    public int getStatusBarColor() {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a colorPrimaryDark that points at a resource is followed through
        // to its final value, which data holds.
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        return typedValue.data;
    }

    protected void setupToolbar(Toolbar toolbar, boolean isNavBack, String title) {
        toolbar.setTitle(title);
        a(toolbar);
        c().c(isNavBack);
    }

    protected void setupToolbar(Toolbar toolbar, boolean isNavBack, int titleResId) {
        setupToolbar(toolbar, isNavBack, getString(titleResId));
    }

    protected void replaceFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.a(containerViewId, fragment);
        fragmentTransaction.h();
    }

    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.a(containerViewId, fragment, tag);
        fragmentTransaction.a(tag);
        fragmentTransaction.h();
    }

    protected void replaceFragmentWithBackStack(int containerViewId, Fragment fragment, boolean isAddToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.b(containerViewId, fragment);
        fragmentTransaction.a(4097);
        // a((String) null) is called only when isAddToBackStack is true; every other step runs
        // either way.
        if (isAddToBackStack)
            fragmentTransaction.a((String) null);
        fragmentTransaction.h();
    }

    protected void showFragment(int containerViewId, Fragment fragment, String tag) {
        // Branches on whether a(tag) yields null. Only then is a transaction built that carries
        // the fragment under this tag, with the tag also passed to a(tag). Otherwise a(tag, 0) is
        // called and the passed fragment is left out.
        if (getSupportFragmentManager().a(tag) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();
            fragmentTransaction.b(containerViewId, fragment, tag);
            fragmentTransaction.a(4097);
            fragmentTransaction.a(tag);
            fragmentTransaction.h();
        } else {
            getSupportFragmentManager().a(tag, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this activity as the receiver lets EasyPermissions deliver the result to the
        // subclass's permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
        // Only an Intent with an explicit component gets the slide-in. The animation is skipped
        // when the target class name contains "MainActivity".
        if (i != null && i.getComponent() != null && !i.getComponent().getClassName().contains("MainActivity")) {
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.hold_long);
        }
    }

    @Override
    public void startActivityForResult(Intent i, int requestCode) {
        super.startActivityForResult(i, requestCode);
        if (i != null && i.getComponent() != null) {
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.hold_long);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This is a substring match on the full class name, so any activity whose name contains
        // "MainActivity" closes without the slide-out.
        if (!getClass().getName().contains("MainActivity"))
            overridePendingTransition(R.anim.hold_long, R.anim.move_right_out_activity);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (getClass().getName().contains("MainActivity")) {
            handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    // 退出程序
    private void handleBackPress() {
        // Worked case: a press at 10000 ms with lastBackPressTime 0 shows the toast and records
        // 10000. A press at 11500, which is 1500 ms later, finishes the activity. A press at 12500
        // instead would be 2500 ms later, so it shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }

    }
}

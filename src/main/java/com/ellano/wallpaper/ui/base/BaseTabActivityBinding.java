/*
 * Looks up the tab strip and view pager of a BaseTabActivity through a Finder and stores them in
 * its fields, then clears those fields again on unbind.
 */
package com.ellano.wallpaper.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.FlexibleViewPager;

public class BaseTabActivityBinding<T extends BaseTabActivity> implements Unbinder {
  protected T activity;

  public BaseTabActivityBinding(T target, Finder finder, Object source) {
    this.activity = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.bt_tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.bt_viewPager, "field 'mViewPager'", FlexibleViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.activity;
    // A null activity means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}

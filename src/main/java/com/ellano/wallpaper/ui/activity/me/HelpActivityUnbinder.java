/*
 * Attaches the help screen's tab strip and view pager to a HelpActivity by id, and clears both on
 * unbind. Neither view gets a listener, so no view references are kept here.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;

public class HelpActivityUnbinder<T extends HelpActivity> implements Unbinder {
  protected T target;

  public HelpActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.h_tagView, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.h_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}

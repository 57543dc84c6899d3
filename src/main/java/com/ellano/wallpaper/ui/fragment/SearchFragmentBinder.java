/*
 * Binds SearchFragment's sliding tab strip and ViewPager using its own fs_ ids, so its lookups do
 * not share layout ids with FragmentHomeNewBinder's tab views even though the field names match.
 * Unbind nulls both fields and the fragment, and it allows a single call.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;

public class SearchFragmentBinder<T extends SearchFragment> implements Unbinder {
  protected T target;

  public SearchFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.fs_tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.fs_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}

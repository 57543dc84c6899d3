/*
 * Binds FragmentHomeNew's sliding tab strip and ViewPager, and wires the search view to call
 * onSearch(). The search view has no field on the fragment, so the binder keeps it privately in
 * order to detach its listener in unbind.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;

public class FragmentHomeNewBinder<T extends FragmentHomeNew> implements Unbinder {
  protected T target;

  private View viewSearch;

  public FragmentHomeNewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tfh_tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    viewSearch = finder.findRequiredView(source, R.id.tfh_search, "method 'onSearch'");
    // The listener captures the final target, so it can reach the fragment after construction
    // ends; the clicked view is not passed on, and debouncing ignores quick repeat taps.
    viewSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}

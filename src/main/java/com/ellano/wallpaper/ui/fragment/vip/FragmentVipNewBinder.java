/*
 * Connects a FragmentVipNew to its layout. The constructor fills the tab layout and view pager
 * fields and puts a debounced click listener on the search view that calls onSearchClick. The
 * search view is kept in a field only so unbind can detach that listener. unbind then clears the
 * target's fields and the target itself, and throws IllegalStateException if it is called twice.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.flyco.tablayout.SlidingTabLayout;
import com.ellano.wallpaper.R;

public class FragmentVipNewBinder<T extends FragmentVipNew> implements Unbinder {
  protected T target;

  private View searchView;

  public FragmentVipNewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tfv_tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.tfv_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}

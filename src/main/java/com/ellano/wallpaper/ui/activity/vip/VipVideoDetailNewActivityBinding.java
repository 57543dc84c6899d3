/*
 * Binds the video detail screen's single view pager into the target activity and clears it on
 * unbind, which throws if called twice because target is already null.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipVideoDetailNewActivityBinding<T extends VipVideoDetailNewActivity> implements Unbinder {
  protected T target;

  public VipVideoDetailNewActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;

    this.target = null;
  }
}

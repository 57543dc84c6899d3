/*
 * Finds the banner RecyclerView, the RadioGroupLayout and the tag RecyclerView in the source and
 * assigns them to FragmentHomeRecommend; each typed lookup fails if its id is absent or of another
 * class. Unbind nulls all three fields plus the stored fragment, and a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.ellano.wallpaper.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jiujie.base.widget.RadioGroupLayout;
import com.ellano.wallpaper.R;

public class FragmentHomeRecommendBinder<T extends FragmentHomeRecommend> implements Unbinder {
  protected T target;

  public FragmentHomeRecommendBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mBannerList = finder.findRequiredViewAsType(source, R.id.fhh_bannerList, "field 'mBannerList'", RecyclerView.class);
    target.mRadioGroup = finder.findRequiredViewAsType(source, R.id.fhh_radio_Group, "field 'mRadioGroup'", RadioGroupLayout.class);
    target.mTagList = finder.findRequiredViewAsType(source, R.id.fhh_tagList, "field 'mTagList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerList = null;
    target.mRadioGroup = null;
    target.mTagList = null;

    this.target = null;
  }
}

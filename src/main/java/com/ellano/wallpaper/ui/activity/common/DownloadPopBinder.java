/*
 * Binds the three text items of a download popup. The constructor looks up each required TextView
 * by id through the Finder and stores it on the target. unbind nulls those fields and drops the
 * target.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class DownloadPopBinder<T extends WallpaperDetailActivity.DownloadPop> implements Unbinder {
  protected T target;

  public DownloadPopBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvItem1 = finder.findRequiredViewAsType(source, R.id.tv_item_1, "field 'mTvItem1'", TextView.class);
    target.mTvItem2 = finder.findRequiredViewAsType(source, R.id.tv_item_2, "field 'mTvItem2'", TextView.class);
    target.mTvItem3 = finder.findRequiredViewAsType(source, R.id.tv_item_3, "field 'mTvItem3'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time finds the target already null and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvItem1 = null;
    target.mTvItem2 = null;
    target.mTvItem3 = null;

    this.target = null;
  }
}

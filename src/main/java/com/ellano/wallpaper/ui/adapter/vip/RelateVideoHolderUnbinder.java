/*
 * Binds the rw_image ImageView into a RelateVideoHAdapter.ItemViewHolder when constructed; unbind
 * clears that field and drops the holder reference.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class RelateVideoHolderUnbinder<T extends RelateVideoHAdapter.ItemViewHolder> implements Unbinder{
  protected T holder;

  public RelateVideoHolderUnbinder(T target, Finder finder, Object source) {
    this.holder = target;

    target.image = finder.findRequiredViewAsType(source, R.id.rw_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Once unbind has run, holder is null, so a second call throws and each binding can be cleared
    // only once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    T target = holder;

    target.image = null;

    this.holder = null;
  }
}

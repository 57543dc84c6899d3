/*
 * Binds the one image view of a VipBroDetailAdapter item holder from its inflated layout and nulls
 * it on unbind. ButterKnife's required lookup throws if the view is missing or is of another type.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipBroDetailViewBinder<T extends VipBroDetailAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipBroDetailViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.vbdi_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    this.target = null;
  }
}

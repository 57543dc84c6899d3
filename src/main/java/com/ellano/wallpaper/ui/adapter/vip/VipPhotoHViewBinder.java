/*
 * Binds the single image view of a VipPhotoHAdapter item holder from its layout and nulls it on
 * unbind. After that the binder holds no target, and a further unbind throws.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipPhotoHViewBinder<T extends VipPhotoHAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipPhotoHViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.vphi_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;

    this.target = null;
  }
}

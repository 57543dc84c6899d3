/*
 * Binds the image, check and vip views of a CollectPhotoListAdapter.ItemHolder when constructed;
 * unbind clears all three fields and then the target reference.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class CollectPhotoItemHolder_Unbinder<T extends CollectPhotoListAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public CollectPhotoItemHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.ci_image, "field 'image'", ImageView.class);
    // check and vip use plain findRequiredView, so they are bound as uncast View objects, unlike
    // image.
    target.check = finder.findRequiredView(source, R.id.ci_check, "field 'check'");
    target.vip = finder.findRequiredView(source, R.id.ci_vip, "field 'vip'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.check = null;
    target.vip = null;

    this.target = null;
  }
}

/*
 * Binds the image and check views of a DownloadPhotoListAdapter.ItemHolder using the ci_image and
 * ci_check ids, and unbind nulls both fields and then the target.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class DownloadPhotoItemHolder_Unbinder<T extends DownloadPhotoListAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public DownloadPhotoItemHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.ci_image, "field 'image'", ImageView.class);
    target.check = finder.findRequiredView(source, R.id.ci_check, "field 'check'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, rather than failing on target.image with a null reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.check = null;

    this.target = null;
  }
}

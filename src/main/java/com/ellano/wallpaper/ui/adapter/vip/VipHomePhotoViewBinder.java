/*
 * Fills a VipHomePhotoAdapter item holder with six image views and two text labels found in its
 * layout, and clears all eight on unbind. Every lookup is required, so a layout that lacks one of
 * these ids, or holds a different view type there, fails at bind time instead of leaving a null
 * field.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipHomePhotoViewBinder<T extends VipHomePhotoAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipHomePhotoViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The images map one to one, from image1 to vhpi_image1 through image6 to vhpi_image6.
    target.image1 = finder.findRequiredViewAsType(source, R.id.vhpi_image1, "field 'image1'", ImageView.class);
    target.image2 = finder.findRequiredViewAsType(source, R.id.vhpi_image2, "field 'image2'", ImageView.class);
    target.image3 = finder.findRequiredViewAsType(source, R.id.vhpi_image3, "field 'image3'", ImageView.class);
    target.image4 = finder.findRequiredViewAsType(source, R.id.vhpi_image4, "field 'image4'", ImageView.class);
    target.image5 = finder.findRequiredViewAsType(source, R.id.vhpi_image5, "field 'image5'", ImageView.class);
    target.image6 = finder.findRequiredViewAsType(source, R.id.vhpi_image6, "field 'image6'", ImageView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.vhpi_count, "field 'count'", TextView.class);
    target.collectNum = finder.findRequiredViewAsType(source, R.id.vhpi_collect_num, "field 'collectNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.count = null;
    target.collectNum = null;

    this.target = null;
  }
}

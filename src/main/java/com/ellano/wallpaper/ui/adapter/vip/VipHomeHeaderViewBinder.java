/*
 * Finds the seven views of a VipHomeHeaderAdapter item holder (two layouts, an image, a name label
 * and three line views) and writes them into the holder's fields. Unbind nulls the same fields and
 * then drops the holder, so each binder serves one bind/unbind cycle.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipHomeHeaderViewBinder<T extends VipHomeHeaderAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipHomeHeaderViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Plain findRequiredView is used where the holder field needs nothing more specific than View,
    // so no type check applies.
    target.normalLayout = finder.findRequiredView(source, R.id.fvhi_normal_layout, "field 'normalLayout'");
    target.moreLayout = finder.findRequiredView(source, R.id.fvhi_more_layout, "field 'moreLayout'");
    target.image = finder.findRequiredViewAsType(source, R.id.fvhi_image, "field 'image'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.fvhi_name, "field 'name'", TextView.class);
    target.leftLine10 = finder.findRequiredView(source, R.id.fvhi_left_line_10, "field 'leftLine10'");
    target.rightLine10 = finder.findRequiredView(source, R.id.fvhi_right_line_10, "field 'rightLine10'");
    target.rightLine7 = finder.findRequiredView(source, R.id.fvhi_right_line_7, "field 'rightLine7'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.normalLayout = null;
    target.moreLayout = null;
    target.image = null;
    target.name = null;
    target.leftLine10 = null;
    target.rightLine10 = null;
    target.rightLine7 = null;

    this.target = null;
  }
}

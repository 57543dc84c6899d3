/*
 * Binds the views of a VipWayAdapter item holder, namely one type image and five text views (type
 * text, price, time, open button and old price), and nulls all of them on unbind.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipWayViewBinder<T extends VipWayAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipWayViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.typeImage = finder.findRequiredViewAsType(source, R.id.vwi_type_image, "field 'typeImage'", ImageView.class);
    target.typeText = finder.findRequiredViewAsType(source, R.id.vwi_type_text, "field 'typeText'", TextView.class);
    target.price = finder.findRequiredViewAsType(source, R.id.vwi_price, "field 'price'", TextView.class);
    target.time = finder.findRequiredViewAsType(source, R.id.vwi_time, "field 'time'", TextView.class);
    // The open button is bound as a TextView, so the view behind vwi_btn_open must be a TextView
    // or a subclass of it.
    target.btnOpen = finder.findRequiredViewAsType(source, R.id.vwi_btn_open, "field 'btnOpen'", TextView.class);
    target.oldPrice = finder.findRequiredViewAsType(source, R.id.vwi_price_old, "field 'oldPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typeImage = null;
    target.typeText = null;
    target.price = null;
    target.time = null;
    target.btnOpen = null;
    target.oldPrice = null;

    this.target = null;
  }
}

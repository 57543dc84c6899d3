/*
 * Looks up five views of a VipBroAdapter.ItemViewHolder by their vbi_ ids when constructed and
 * assigns them to the holder. Unbind nulls all five fields and the holder reference.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipBroHolderUnbinder<T extends VipBroAdapter.ItemViewHolder> implements Unbinder{
  protected T holder;

  public VipBroHolderUnbinder(T target, Finder finder, Object source) {
    this.holder = target;

    target.image = finder.findRequiredViewAsType(source, R.id.vbi_image, "field 'image'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.vbi_name, "field 'name'", TextView.class);
    target.ID = finder.findRequiredViewAsType(source, R.id.vbi_id, "field 'ID'", TextView.class);
    // btnAttention and line are fetched as plain views with no type check, unlike the image and
    // the two text fields above.
    target.btnAttention = finder.findRequiredView(source, R.id.vbi_btn_attention, "field 'btnAttention'");
    target.line = finder.findRequiredView(source, R.id.vbi_line, "field 'line'");
  }

  @Override
  public void unbind() {
    // After the first unbind, holder is null, so clearing a second time throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    T target = holder;

    target.image = null;
    target.name = null;
    target.ID = null;
    target.btnAttention = null;
    target.line = null;

    this.holder = null;
  }
}

/*
 * Binds the VipTagView of a tag attention VIP item holder from tvi_tagView and clears it again on
 * unbind. A second unbind throws IllegalStateException because the target is already null.
 */
package com.ellano.wallpaper.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.view.textview.VipTagView;

public class TagAttentionVipItemViewBinder<T extends TagAttentionAdapter.VipItemViewHolder> implements Unbinder {
  protected T target;

  public TagAttentionVipItemViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tagView = finder.findRequiredViewAsType(source, R.id.tvi_tagView, "field 'tagView'", VipTagView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tagView = null;

    this.target = null;
  }
}

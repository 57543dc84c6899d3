/*
 * Finds the image, user icon, user name, play count label and user layout of a VipVideoHAdapter
 * item holder and stores them in its fields. Unbind nulls the same five fields and then drops the
 * holder.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipVideoHViewBinder<T extends VipVideoHAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipVideoHViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.vvhi_image, "field 'image'", ImageView.class);
    target.userIcon = finder.findRequiredViewAsType(source, R.id.vvhi_userIcon, "field 'userIcon'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.vvhi_userName, "field 'userName'", TextView.class);
    target.playNum = finder.findRequiredViewAsType(source, R.id.vvhi_play_num, "field 'playNum'", TextView.class);
    // The user layout is fetched as a plain View, so no type check applies to it.
    target.userLayout = finder.findRequiredView(source, R.id.vvhi_userLayout, "field 'userLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.userIcon = null;
    target.userName = null;
    target.playNum = null;
    target.userLayout = null;

    this.target = null;
  }
}

/*
 * Binds six views of a VipVideoAdapter item holder (image, user icon, user name, play count, user
 * layout and a check view) and nulls all six on unbind. It follows the same pattern as
 * VipVideoHViewBinder, but reads vvi ids and adds the check view.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipVideoViewBinder<T extends VipVideoAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public VipVideoViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.vvi_image, "field 'image'", ImageView.class);
    target.userIcon = finder.findRequiredViewAsType(source, R.id.vvi_userIcon, "field 'userIcon'", ImageView.class);
    target.userName = finder.findRequiredViewAsType(source, R.id.vvi_userName, "field 'userName'", TextView.class);
    target.playNum = finder.findRequiredViewAsType(source, R.id.vvi_play_num, "field 'playNum'", TextView.class);
    target.userLayout = finder.findRequiredView(source, R.id.vvi_user_layout, "field 'userLayout'");
    // The check view, like the user layout, is taken as a plain View without a type check.
    target.check = finder.findRequiredView(source, R.id.vvi_check, "field 'check'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.userIcon = null;
    target.userName = null;
    target.playNum = null;
    target.userLayout = null;
    target.check = null;

    this.target = null;
  }
}

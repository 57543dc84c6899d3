/*
 * Binds six views of a MessageListAdapter.ItemViewHolder: a time label, a left layout with its
 * content text, and a right layout with its content text and a user icon. unbind clears the same
 * six fields in the same order and then drops the target reference.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class MessageListItemViewHolder_Unbinder<T extends MessageListAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public MessageListItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.time = finder.findRequiredViewAsType(source, R.id.iml_time, "field 'time'", TextView.class);
    // leftLayout and rightLayout are uncast Views found by id, while the content and icon views
    // are cast to TextView and ImageView.
    target.leftLayout = finder.findRequiredView(source, R.id.iml_left_layout, "field 'leftLayout'");
    target.leftContent = finder.findRequiredViewAsType(source, R.id.iml_left_content, "field 'leftContent'", TextView.class);
    target.rightLayout = finder.findRequiredView(source, R.id.iml_right_layout, "field 'rightLayout'");
    target.rightContent = finder.findRequiredViewAsType(source, R.id.iml_right_content, "field 'rightContent'", TextView.class);
    target.rightUserIcon = finder.findRequiredViewAsType(source, R.id.iml_right_user_icon, "field 'rightUserIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than touching a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.leftLayout = null;
    target.leftContent = null;
    target.rightLayout = null;
    target.rightContent = null;
    target.rightUserIcon = null;

    this.target = null;
  }
}

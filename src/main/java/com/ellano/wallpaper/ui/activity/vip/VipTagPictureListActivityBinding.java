/*
 * Binds the tag picture list screen's top layout and two text views into the target activity's
 * fields, and clears them on unbind; it sets no listeners.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class VipTagPictureListActivityBinding<T extends VipTagPictureListActivity> implements Unbinder {
  protected T target;

  public VipTagPictureListActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTopLayout = finder.findRequiredView(source, R.id.htpl_layout, "field 'mTopLayout'");
    target.mAttention = finder.findRequiredViewAsType(source, R.id.htpl_attention, "field 'mAttention'", TextView.class);
    target.mText = finder.findRequiredViewAsType(source, R.id.htpl_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null only after the first call completes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopLayout = null;
    target.mAttention = null;
    target.mText = null;

    this.target = null;
  }
}

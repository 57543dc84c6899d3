/*
 * Attaches the two empty-state text views of a MessageListActivity by id, and clears them on
 * unbind; no click listeners are involved.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class MessageListActivityUnbinder<T extends MessageListActivity> implements Unbinder {
  protected T target;

  public MessageListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mNoDataText = finder.findRequiredViewAsType(source, R.id.nd_text, "field 'mNoDataText'", TextView.class);
    target.mNoDataLook = finder.findRequiredViewAsType(source, R.id.nd_look, "field 'mNoDataLook'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find the target already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNoDataText = null;
    target.mNoDataLook = null;

    this.target = null;
  }
}

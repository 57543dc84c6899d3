/*
 * Connects TagPictureListActivity to its layout. The constructor looks up the follow button and
 * the text line, each required and typed as TextView, and stores them in the activity's fields.
 * unbind clears both fields and drops the target.
 */
package com.ellano.wallpaper.ui.activity.tag;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class TagPictureListActivityUnbinder<T extends TagPictureListActivity> implements Unbinder {
  protected T target;

  public TagPictureListActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mAttention = finder.findRequiredViewAsType(source, R.id.htpl_attention, "field 'mAttention'", TextView.class);
    target.mText = finder.findRequiredViewAsType(source, R.id.htpl_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAttention = null;
    target.mText = null;

    this.target = null;
  }
}

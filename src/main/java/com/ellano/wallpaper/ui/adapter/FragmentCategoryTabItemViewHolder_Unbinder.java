/*
 * Assigns the textView and rightLine views of a FragmentCategoryTabAdapter.ItemViewHolder from
 * source. On unbind it clears both fields and drops the target, so any later unbind throws.
 */
package com.ellano.wallpaper.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class FragmentCategoryTabItemViewHolder_Unbinder<T extends FragmentCategoryTabAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public FragmentCategoryTabItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.textView = finder.findRequiredViewAsType(source, R.id.fcti_text, "field 'textView'", TextView.class);
    // rightLine is taken as an uncast View, so only View methods can be used on it without a cast.
    target.rightLine = finder.findRequiredView(source, R.id.fcti_right_line, "field 'rightLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textView = null;
    target.rightLine = null;

    this.target = null;
  }
}

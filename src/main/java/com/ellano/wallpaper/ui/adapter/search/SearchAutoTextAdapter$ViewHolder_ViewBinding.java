/*
 * Binds the tv_search_word TextView into a SearchAutoTextAdapter ViewHolder's mTvSearchWord when
 * constructed, failing if it is missing or not a TextView; unbind nulls it, and a second unbind
 * throws.
 */
package com.ellano.wallpaper.ui.adapter.search;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class SearchAutoTextAdapter$ViewHolder_ViewBinding<T extends SearchAutoTextAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchAutoTextAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvSearchWord = finder.findRequiredViewAsType(source, R.id.tv_search_word, "field 'mTvSearchWord'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSearchWord = null;

    this.target = null;
  }
}
